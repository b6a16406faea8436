package br.inf.nedel.digiadmvendas.dados;

/**
 * One stock row per product and filial. sld_quantidade is a boxed Double and can be null, while
 * the int fields default to 0.
 */
public class V_estoquevendido {
		private int prd_codigo;	        //INTEGER	NULL	// CODIGO REDUZIDO CADASTRA DO PRODUTO
		private int sld_filial;	        //INTEGER	NULL	// FILIAL DO SALDO DE ESTOQUE
		private Double sld_quantidade;	//DOUBLE PRECISION NULL	// QUANTIDADE EM ESTOQUE
		private int dig_alteracao;	    //INTEGER	NULL	// DIGITO QUE MARCA ULTIMA ALTERAÇÃO

		public int getPrd_codigo() {
			return prd_codigo;
		}

		public void setPrd_codigo(int prd_codigo) {
			this.prd_codigo = prd_codigo;
		}

		public int getSld_filial() {
			return sld_filial;
		}

		public void setSld_filial(int sld_filial) {
			this.sld_filial = sld_filial;
		}

		public Double getSld_quantidade() {
			return sld_quantidade;
		}

		public void setSld_quantidade(Double sld_quantidade) {
			this.sld_quantidade = sld_quantidade;
		}

		public int getDig_alteracao() {
			return dig_alteracao;
		}

		public void setDig_alteracao(int dig_alteracao) {
			this.dig_alteracao = dig_alteracao;
		}

		public V_estoquevendido() {
		}

	/**
	 * Argument order matches V_estoquevendidoDAO.CAMPOS_TABELA.
	 */
	public V_estoquevendido(int prd_codigo,
							int sld_filial,
							Double sld_quantidade,
							int dig_alteracao) {
		this.prd_codigo = prd_codigo;
		this.sld_filial = sld_filial;
		this.sld_quantidade = sld_quantidade;
		this.dig_alteracao = dig_alteracao;
	}
}
