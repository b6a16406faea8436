/*
 * Plain holder for a record with an int tab_codigo, three text fields, a Double tab_perissqn and
 * an int dig_alteracao, read and written through getters and setters.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Tabelaicms {

	private int tab_codigo;
	private String tab_descricao;
	private String tab_tipo;
	private String tab_tributo;
	/**
	 * Boxed Double, so unlike the int fields it can be null.
	 */
	private Double tab_perissqn;
	private int dig_alteracao;
	
	

	public int getTab_codigo() {
		return tab_codigo;
	}

	public void setTab_codigo(int tab_codigo) {
		this.tab_codigo = tab_codigo;
	}

	public String getTab_descricao() {
		return tab_descricao;
	}

	public void setTab_descricao(String tab_descricao) {
		this.tab_descricao = tab_descricao;
	}

	public String getTab_tipo() {
		return tab_tipo;
	}

	public void setTab_tipo(String tab_tipo) {
		this.tab_tipo = tab_tipo;
	}

	public String getTab_tributo() {
		return tab_tributo;
	}

	public void setTab_tributo(String tab_tributo) {
		this.tab_tributo = tab_tributo;
	}

	public Double getTab_perissqn() {
		return tab_perissqn;
	}

	public void setTab_perissqn(Double tab_perissqn) {
		this.tab_perissqn = tab_perissqn;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}

	/**
	 * Leaves tab_codigo and dig_alteracao at 0, and the three Strings and the Double null.
	 */
	public Tabelaicms() {
		super();
	}

	/**
	 * Sets all six fields in one call, in the same order the fields are declared.
	 */
	public Tabelaicms(int tab_codigo ,String tab_descricao ,String tab_tipo ,String tab_tributo ,Double tab_perissqn ,int dig_alteracao) {
		super();
		this.tab_codigo = tab_codigo;
		this.tab_descricao = tab_descricao;
		this.tab_tipo = tab_tipo;
		this.tab_tributo = tab_tributo;
		this.tab_perissqn = tab_perissqn;
		this.dig_alteracao = dig_alteracao;
		
	}
	

	
	
	
}
