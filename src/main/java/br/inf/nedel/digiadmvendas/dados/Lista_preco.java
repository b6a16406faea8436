/*
 * Plain value holder for one price list: a numeric code, a description, a change counter and a
 * commission amount.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Lista_preco   {

	private int lst_codigo;
	private String lst_descricao;
	private int dig_alteracao;
	/**
	 * Boxed Double, so it can be null, unlike the int fields, which default to 0.
	 */
	private Double lst_comissao;
	

	public int getLst_codigo(){
		return lst_codigo;
	}
	public void setLst_codigo(int lst_codigo){
		this.lst_codigo = lst_codigo;
	}
	public String getLst_descricao(){
		return lst_descricao;
	}
	public void setLst_descricao(String lst_descricao){
		this.lst_descricao = lst_descricao;
	}
	public int getDig_alteracao(){
		return dig_alteracao;
	}
	public void setDig_alteracao(int dig_alteracao){
		this.dig_alteracao = dig_alteracao;
	}
	public Double getLst_comissao(){
		return lst_comissao;
	}
	public void setLst_comissao(Double lst_comissao){
		this.lst_comissao = lst_comissao;
	}

	/**
	 * Leaves the code and counter at 0 and the description and commission at null.
	 */
	public Lista_preco(){
		super();
		
	}
	
	public Lista_preco(int lst_codigo, String lst_descricao, int dig_alteracao, Double lst_comissao){
		super();
		this.lst_codigo = lst_codigo;
		this.lst_descricao = lst_descricao;
		this.dig_alteracao = dig_alteracao;
		this.lst_comissao = lst_comissao;
	}
	
	
}
