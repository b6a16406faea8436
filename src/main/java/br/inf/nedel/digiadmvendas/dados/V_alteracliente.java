/*
 * Holds one row of the V_alteracliente table as plain fields with getters and setters, with no
 * checks or conversions. V_alteraclienteDAO builds instances through the ten-argument constructor
 * when it reads rows. It reads every field back through the getters when it writes, so each field
 * maps to exactly one column of that table.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_alteracliente {

	/**
	 * Row key: the DAO matches on this value to update, insert or delete, so two objects with the
	 * same alt_sequ target the same row.
	 */
	private int alt_sequ;
	
	private String alt_codcliente;
	
	private String alt_novoendereco;
	
	private String alt_novobairro;
	
	private String alt_novotelefone;
	
	private String alt_novoemail;
	
	private String alt_novocep;
	
	/**
	 * Kept as text with no date format enforced here, so what is stored is whatever the caller
	 * set.
	 */
	private String alt_datahora;
	
	private String alt_enviado;
	
	private int alt_id;

	public int getAlt_sequ() {
		return alt_sequ;
	}

	public void setAlt_sequ(int alt_sequ) {
		this.alt_sequ = alt_sequ;
	}

	public String getAlt_codcliente() {
		return alt_codcliente;
	}

	public void setAlt_codcliente(String alt_codcliente) {
		this.alt_codcliente = alt_codcliente;
	}

	public String getAlt_novoendereco() {
		return alt_novoendereco;
	}

	public void setAlt_novoendereco(String alt_novoendereco) {
		this.alt_novoendereco = alt_novoendereco;
	}

	public String getAlt_novobairro() {
		return alt_novobairro;
	}

	public void setAlt_novobairro(String alt_novobairro) {
		this.alt_novobairro = alt_novobairro;
	}

	public String getAlt_novotelefone() {
		return alt_novotelefone;
	}

	public void setAlt_novotelefone(String alt_novotelefone) {
		this.alt_novotelefone = alt_novotelefone;
	}

	public String getAlt_novoemail() {
		return alt_novoemail;
	}

	public void setAlt_novoemail(String alt_novoemail) {
		this.alt_novoemail = alt_novoemail;
	}

	public String getAlt_novocep() {
		return alt_novocep;
	}

	public void setAlt_novocep(String alt_novocep) {
		this.alt_novocep = alt_novocep;
	}

	public String getAlt_datahora() {
		return alt_datahora;
	}

	public void setAlt_datahora(String alt_datahora) {
		this.alt_datahora = alt_datahora;
	}

	public String getAlt_enviado() {
		return alt_enviado;
	}

	public void setAlt_enviado(String alt_enviado) {
		this.alt_enviado = alt_enviado;
	}

	public int getAlt_id() {
		return alt_id;
	}

	public void setAlt_id(int alt_id) {
		this.alt_id = alt_id;
	}

	public V_alteracliente(){
		super();
	}

	/**
	 * Arguments are positional and eight of the ten are String, so a caller that swaps two of them
	 * still compiles but stores values in the wrong columns. The DAO passes them in the order in
	 * which it reads its cursor columns.
	 */
	public V_alteracliente(int alt_sequ, String alt_codcliente, String alt_novoendereco, String alt_novobairro, String alt_novotelefone, String alt_novoemail, String alt_novocep, String alt_datahora, String alt_enviado, int alt_id) {
			super();
			this.alt_sequ = alt_sequ;
			this.alt_codcliente = alt_codcliente;
			this.alt_novoendereco = alt_novoendereco;
			this.alt_novobairro = alt_novobairro;
			this.alt_novotelefone = alt_novotelefone;
			this.alt_novoemail = alt_novoemail;
			this.alt_novocep = alt_novocep;
			this.alt_datahora = alt_datahora;
			this.alt_enviado = alt_enviado;
			this.alt_id = alt_id;
	}

}
