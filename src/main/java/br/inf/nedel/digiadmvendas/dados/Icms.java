/*
 * Plain value holder for one tax row: a table code, two state fields, a classification code and a
 * CST text, with purchase and sale base and tax amounts plus a change counter. IcmsDAO fills it
 * through the full constructor when reading rows and reads it back through the getters when
 * writing.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Icms   {

	private int tab_codigo;
	private String icm_uforigem;
	private String icm_uf;
	private int icm_enquadramento;
	private String icm_cst;
	/**
	 * The four amounts are boxed Double and can hold null, unlike the int fields, which default to
	 * 0.
	 */
	private Double icm_basecompra;
	private Double icm_icmcompra;
	private Double icm_basevenda;
	private Double icm_icmvenda;
	private int dig_alteracao;
	

	public int getTab_codigo(){
		return tab_codigo;
	}
	public void setTab_codigo(int tab_codigo){
		this.tab_codigo = tab_codigo;
	}
	public String getIcm_uforigem(){
		return icm_uforigem;
	}
	public void setIcm_uforigem(String icm_uforigem){
		this.icm_uforigem = icm_uforigem;
	}
	public String getIcm_uf(){
		return icm_uf;
	}
	public void setIcm_uf(String icm_uf){
		this.icm_uf = icm_uf;
	}
	public int getIcm_enquadramento(){
		return icm_enquadramento;
	}
	public void setIcm_enquadramento(int icm_enquadramento){
		this.icm_enquadramento = icm_enquadramento;
	}
	public String getIcm_cst(){
		return icm_cst;
	}
	public void setIcm_cst(String icm_cst){
		this.icm_cst = icm_cst;
	}
	public Double getIcm_basecompra(){
		return icm_basecompra;
	}
	public void setIcm_basecompra(Double icm_basecompra){
		this.icm_basecompra = icm_basecompra;
	}
	public Double getIcm_icmcompra(){
		return icm_icmcompra;
	}
	public void setIcm_icmcompra(Double icm_icmcompra){
		this.icm_icmcompra = icm_icmcompra;
	}
	public Double getIcm_basevenda(){
		return icm_basevenda;
	}
	public void setIcm_basevenda(Double icm_basevenda){
		this.icm_basevenda = icm_basevenda;
	}
	public Double getIcm_icmvenda(){
		return icm_icmvenda;
	}
	public void setIcm_icmvenda(Double icm_icmvenda){
		this.icm_icmvenda = icm_icmvenda;
	}
	public int getDig_alteracao(){
		return dig_alteracao;
	}
	public void setDig_alteracao(int dig_alteracao){
		this.dig_alteracao = dig_alteracao;
	}

	/**
	 * Leaves the ints at 0 and the strings and amounts at null.
	 */
	public Icms(){
		super();
		
	}
	
	/**
	 * Takes the values in the table's column order, with the four primary key fields first.
	 */
	public Icms(int tab_codigo, String icm_uforigem, String icm_uf, int icm_enquadramento, String icm_cst, Double icm_basecompra, Double icm_icmcompra, Double icm_basevenda, Double icm_icmvenda, int dig_alteracao){
		super();
		this.tab_codigo = tab_codigo;
		this.icm_uforigem = icm_uforigem;
		this.icm_uf = icm_uf;
		this.icm_enquadramento = icm_enquadramento;
		this.icm_cst = icm_cst;
		this.icm_basecompra = icm_basecompra;
		this.icm_icmcompra = icm_icmcompra;
		this.icm_basevenda = icm_basevenda;
		this.icm_icmvenda = icm_icmvenda;
		this.dig_alteracao = dig_alteracao;
	}
	
	
}
