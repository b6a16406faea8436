package br.inf.nedel.digiadmvendas.dados;

/**
 * Links one filial to one condpgto code. All fields are int, so unset values read as 0, never
 * null.
 */
public class V_filtro_condpgto {
	private int fcpg_filial;	//INTEGER	NULL	// FILIAL SELECIONADA
	private int fcpg_condpgto;	//INTEGER	NULL	// PLANO DE PAGAMENTO DA FILIAL SELECIONA
	private int dig_alteracao;  //INTEGER	NULL	// DIGITO QUE MARCA ULTIMA ALTERAÇÃO

	public int getFcpg_filial() {
		return fcpg_filial;
	}

	public void setFcpg_filial(int fcpg_filial) {
		this.fcpg_filial = fcpg_filial;
	}

	public int getFcpg_condpgto() {
		return fcpg_condpgto;
	}

	public void setFcpg_condpgto(int fcpg_condpgto) {
		this.fcpg_condpgto = fcpg_condpgto;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}
	public V_filtro_condpgto() {
	}

	/**
	 * Arguments are taken in the order filial, condpgto, dig_alteracao.
	 */
	public V_filtro_condpgto(int fcpg_filial, int fcpg_condpgto, int dig_alteracao) {
		this.fcpg_filial = fcpg_filial;
		this.fcpg_condpgto = fcpg_condpgto;
		this.dig_alteracao = dig_alteracao;
	}
}
