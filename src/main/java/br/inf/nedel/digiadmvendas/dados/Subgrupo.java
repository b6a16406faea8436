/*
 * Plain holder for one row of the Subgrupo table, with one field per column, getters and setters,
 * and a full constructor whose argument order matches how SubgrupoDAO reads a cursor row.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Subgrupo {

	private int gru_codigo;
	private int sgr_codigo;
	private String sgr_descricao;
	/**
	 * Boxed, so it can hold null, which ContentValues then stores as SQL NULL.
	 */
	private Double sgr_descontomaximo;
	private int dig_alteracao;
	
	

	public int getGru_codigo() {
		return gru_codigo;
	}

	public void setGru_codigo(int gru_codigo) {
		this.gru_codigo = gru_codigo;
	}

	public int getSgr_codigo() {
		return sgr_codigo;
	}

	public void setSgr_codigo(int sgr_codigo) {
		this.sgr_codigo = sgr_codigo;
	}

	public String getSgr_descricao() {
		return sgr_descricao;
	}

	public void setSgr_descricao(String sgr_descricao) {
		this.sgr_descricao = sgr_descricao;
	}

	public Double getSgr_descontomaximo() {
		return sgr_descontomaximo;
	}

	public void setSgr_descontomaximo(Double sgr_descontomaximo) {
		this.sgr_descontomaximo = sgr_descontomaximo;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}

	/**
	 * Leaves the ints at 0 and the references null until the setters are called.
	 */
	public Subgrupo() {
		super();
	}

	public Subgrupo(int gru_codigo , int sgr_codigo ,String sgr_descricao ,Double sgr_descontomaximo ,int dig_alteracao) {
		super();
		this.gru_codigo = gru_codigo;
		this.sgr_codigo = sgr_codigo;
		this.sgr_descricao = sgr_descricao;
		this.sgr_descontomaximo = sgr_descontomaximo;
		this.dig_alteracao = dig_alteracao;
		
	}
	

	
	
	
}
