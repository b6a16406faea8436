/*
 * Holds one Mvto_pai record as plain fields with getters and setters and has no logic of its own.
 * Its pai_sequ has the same name as the first key part of Mvto_item rows in Mvto_itemDAO. That
 * lets a caller read the items for one record, for example by passing "pai_sequ = 10" to
 * recuperarTodos.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Mvto_pai 
{
		private int pai_sequ;
		private int pai_filial;
		private String pai_documento;
		private String pai_modelo;
		private String pai_serie;
		private String pai_tipodoc;
		private int pai_tpoperacao;
		private String pai_entsai;
		private String pai_opcao;
		private int pai_clifor;
		/**
		 * The emission date is kept as a String, and nothing in this class parses it or checks its
		 * format.
		 */
		private String pai_dtemissao;
		/**
		 * Boxed Double, which stays null after the no-argument constructor. Nothing here sums
		 * Mvto_item totals into it, so callers set it themselves.
		 */
		private Double pai_totaldoc;
		private int pai_cancelada;
		private int dig_alteracao;
		
		
		
		
	    public int getPai_sequ() {
			return pai_sequ;
		}

		public void setPai_sequ(int pai_sequ) {
			this.pai_sequ = pai_sequ;
		}

		public int getPai_filial() {
			return pai_filial;
		}

		public void setPai_filial(int pai_filial) {
			this.pai_filial = pai_filial;
		}

		public String getPai_documento() {
			return pai_documento;
		}

		public void setPai_documento(String pai_documento) {
			this.pai_documento = pai_documento;
		}

		public String getPai_modelo() {
			return pai_modelo;
		}

		public void setPai_modelo(String pai_modelo) {
			this.pai_modelo = pai_modelo;
		}

		public String getPai_serie() {
			return pai_serie;
		}

		public void setPai_serie(String pai_serie) {
			this.pai_serie = pai_serie;
		}

		public String getPai_tipodoc() {
			return pai_tipodoc;
		}

		public void setPai_tipodoc(String pai_tipodoc) {
			this.pai_tipodoc = pai_tipodoc;
		}

		public int getPai_tpoperacao() {
			return pai_tpoperacao;
		}

		public void setPai_tpoperacao(int pai_tpoperacao) {
			this.pai_tpoperacao = pai_tpoperacao;
		}

		public String getPai_entsai() {
			return pai_entsai;
		}

		public void setPai_entsai(String pai_entsai) {
			this.pai_entsai = pai_entsai;
		}

		public String getPai_opcao() {
			return pai_opcao;
		}

		public void setPai_opcao(String pai_opcao) {
			this.pai_opcao = pai_opcao;
		}

		public int getPai_clifor() {
			return pai_clifor;
		}

		public void setPai_clifor(int pai_clifor) {
			this.pai_clifor = pai_clifor;
		}

		public String getPai_dtemissao() {
			return pai_dtemissao;
		}

		public void setPai_dtemissao(String pai_dtemissao) {
			this.pai_dtemissao = pai_dtemissao;
		}

		public Double getPai_totaldoc() {
			return pai_totaldoc;
		}

		public void setPai_totaldoc(Double pai_totaldoc) {
			this.pai_totaldoc = pai_totaldoc;
		}

		public int getPai_cancelada() {
			return pai_cancelada;
		}

		public void setPai_cancelada(int pai_cancelada) {
			this.pai_cancelada = pai_cancelada;
		}

		public int getDig_alteracao() {
			return dig_alteracao;
		}

		public void setDig_alteracao(int dig_alteracao) {
			this.dig_alteracao = dig_alteracao;
		}

		
		/**
		 * Leaves the String fields and pai_totaldoc null and every int field at 0 until setters
		 * run.
		 */
		public Mvto_pai() 
		{
			
		}
		
		

		    /**
		     * Takes all fourteen fields in declaration order. Several neighbouring parameters
		     * share the type int or String, so swapping them still compiles and callers must keep
		     * the order.
		     */
		    public Mvto_pai(int pai_sequ, int pai_filial, String pai_documento,
			String pai_modelo, String pai_serie, String pai_tipodoc,
			int pai_tpoperacao, String pai_entsai, String pai_opcao,
			int pai_clifor, String pai_dtemissao, Double pai_totaldoc,
			int pai_cancelada, int dig_alteracao) {
		super();
		this.pai_sequ = pai_sequ;
		this.pai_filial = pai_filial;
		this.pai_documento = pai_documento;
		this.pai_modelo = pai_modelo;
		this.pai_serie = pai_serie;
		this.pai_tipodoc = pai_tipodoc;
		this.pai_tpoperacao = pai_tpoperacao;
		this.pai_entsai = pai_entsai;
		this.pai_opcao = pai_opcao;
		this.pai_clifor = pai_clifor;
		this.pai_dtemissao = pai_dtemissao;
		this.pai_totaldoc = pai_totaldoc;
		this.pai_cancelada = pai_cancelada;
		this.dig_alteracao = dig_alteracao;
	}

		
}
