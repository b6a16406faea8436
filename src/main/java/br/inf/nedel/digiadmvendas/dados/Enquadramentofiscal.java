/*
 * Holds one record with an integer code, a description, an ef_revendedor text and a dig_alteracao
 * integer. It can be filled through the four-argument constructor, or through the setters after
 * the empty constructor.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Enquadramentofiscal {

	public int getEf_codigo() {
		return ef_codigo;
	}

	public void setEf_codigo(int ef_codigo) {
		this.ef_codigo = ef_codigo;
	}

	public String getEf_descricao() {
		return ef_descricao;
	}

	public void setEf_descricao(String ef_descricao) {
		this.ef_descricao = ef_descricao;
	}

	public String getEf_revendedor() {
		return ef_revendedor;
	}

	public void setEf_revendedor(String ef_revendedor) {
		this.ef_revendedor = ef_revendedor;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}

	private int ef_codigo;
	private String ef_descricao;
	private String ef_revendedor;
	private int dig_alteracao;

	public Enquadramentofiscal(){
	}

	/**
	 * Assigns the arguments in the order code, description, revendedor, dig_alteracao, so callers
	 * must pass the two strings in that order.
	 */
	public Enquadramentofiscal(int ef_codigo,  String ef_descricao,  String ef_revendedor,  int dig_alteracao){
		this.ef_codigo = ef_codigo;
		this.ef_descricao = ef_descricao;
		this.ef_revendedor = ef_revendedor;
		this.dig_alteracao = dig_alteracao;
	}

}
