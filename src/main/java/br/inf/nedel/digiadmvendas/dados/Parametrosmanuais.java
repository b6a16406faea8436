/*
 * Holds one parameter as a name and text value plus a dig_alteracao number, filled through setters
 * or the three-argument constructor.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Parametrosmanuais {
	
	private String par_nome;
	private String par_valor;
	private int dig_alteracao;
		
	public String getPar_nome() {
		return par_nome;
	}

	public void setPar_nome( final String par_nome ) {
		this.par_nome = par_nome;
	}

	public String getPar_valor() {
		return par_valor;
	}

	public void setPar_valor( final String par_valor ) {
		this.par_valor = par_valor;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao( final int dig_alteracao ) {
		this.dig_alteracao = dig_alteracao;
	}

	public Parametrosmanuais() {
	}

	/**
	 * Arguments follow the field order: name, value, then dig_alteracao.
	 */
	public Parametrosmanuais( final String par_nome, final String par_valor, final int dig_alteracao ) {
		this.par_nome = par_nome;
		this.par_valor = par_valor;
		this.dig_alteracao = dig_alteracao;
	}
}
