/*
 * Holds one V_reenviopedido row as a plain mutable object: V_reenviopedidoDAO builds it with the
 * four-argument constructor from cursor columns and saves it by copying each getter into
 * ContentValues.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_reenviopedido  {

	/**
	 * Primary key of the table; salvar updates the row holding this value and inserts a new row
	 * only when no row matched.
	 */
	private int ree_id;
	private int ped_orcamento;
	private int dig_alteracao;
	private String processado;


	public int getRee_id() {
		return ree_id;
	}

	public void setRee_id(int ree_id) {
		this.ree_id = ree_id;
	}

	public int getPed_orcamento() {
		return ped_orcamento;
	}

	public void setPed_orcamento(int ped_orcamento) {
		this.ped_orcamento = ped_orcamento;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}

	public String getProcessado() {
		return processado;
	}

	public void setProcessado(String processado) {
		this.processado = processado;
	}


	

	/**
	 * Construtor vazio da classe.
	 */
	public V_reenviopedido() {
	}

	/**
	 * Construtor da classe já passando os valores.
	 */
	public V_reenviopedido(int ree_id, int ped_orcamento, int dig_alteracao, String processado) {
		this.ree_id = ree_id;
		this.ped_orcamento = ped_orcamento;
		this.dig_alteracao = dig_alteracao;
		this.processado = processado;
	}

}
