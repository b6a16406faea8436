/*
 * Immutable record pairing a location code with its description and a dig_alteracao value, set
 * once in the constructor and only read afterwards.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Pontoref {
	
	private int loc_codigo;
	private String loc_descricao;
	private int dig_alteracao;
	
	public int getLoc_codigo() {
		return loc_codigo;
	}
	public String getLoc_descricao() {
		return loc_descricao;
	}
	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public Pontoref(int loc_codigo, String loc_descricao,
			int dig_alteracao) {
		super();
		this.loc_codigo = loc_codigo;
		this.loc_descricao = loc_descricao;
		this.dig_alteracao = dig_alteracao;
	}
}
