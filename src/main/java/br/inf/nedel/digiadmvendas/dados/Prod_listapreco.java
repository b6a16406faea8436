/*
 * Plain data holder for one Prod_listapreco row: two integer codes, a lst_venda value and a
 * dig_alteracao number, with getters, setters and a full-value constructor used when mapping
 * cursor rows.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Prod_listapreco{

	private int lst_codigo;//integer
	private int lst_produto;//integer
	/**
	 * Boxed Double, so unlike the int fields it can hold null.
	 */
	private Double lst_venda;//real
	private int dig_alteracao;//integer

	public int getLst_codigo() {
		return this.lst_codigo;
	}
	public void setLst_codigo(int lst_codigo) {
		this.lst_codigo = lst_codigo;
	}
	public int getLst_produto() {
		return this.lst_produto;
	}
	public void setLst_produto(int lst_produto) {
		this.lst_produto = lst_produto;
	}
	public Double getLst_venda() {
		return this.lst_venda;
	}
	public void setLst_venda(Double lst_venda) {
		this.lst_venda = lst_venda;
	}
	public int getDig_alteracao() {
		return this.dig_alteracao;
	}
	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}

	/**
	 * Leaves every field at its default: the ints at 0 and lst_venda null.
	 */
	public Prod_listapreco(){

	}
	
	public Prod_listapreco( int lst_codigo, int lst_produto, Double lst_venda, int dig_alteracao){

		this.lst_codigo = lst_codigo;
		this.lst_produto = lst_produto;
		this.lst_venda = lst_venda;
		this.dig_alteracao = dig_alteracao;
	}
	
}
