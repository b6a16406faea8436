/*
 * Immutable city record holding code, name, state, postal code and dig_alteracao, filled once
 * through the constructor and then only read through getters.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Cidades {
	
	private int cid_codigo;
	private String cid_nome;
	private String cid_uf;
	/**
	 * Kept as text, so leading zeros in the postal code survive.
	 */
	private String cid_cep;
	private int dig_alteracao;
	
	public int getCid_codigo() {
		return cid_codigo;
	}
	public String getCid_nome() {
		return cid_nome;
	}
	public String getCid_uf() {
		return cid_uf;
	}
	public String getCid_cep() {
		return cid_cep;
	}
	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public Cidades(int cid_codigo, String cid_nome, String cid_uf,
			String cid_cep, int dig_alteracao) {
		super();
		this.cid_codigo = cid_codigo;
		this.cid_nome = cid_nome;
		this.cid_uf = cid_uf;
		this.cid_cep = cid_cep;
		this.dig_alteracao = dig_alteracao;
	}
}
