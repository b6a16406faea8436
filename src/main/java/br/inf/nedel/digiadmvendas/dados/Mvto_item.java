/*
 * Holds one Mvto_item row as plain fields with getters and setters. Mvto_itemDAO builds it with
 * the eight-argument constructor when reading and reads its getters when writing, and uses
 * pai_sequ together with ite_sequ as the row's key.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Mvto_item 
{
		private int pai_sequ;
		private int ite_sequ;
		private int ite_prdcodigo;
		/**
		 * The three Double fields are boxed, so they stay null after the no-argument constructor,
		 * while every int field starts at 0.
		 */
		private Double ite_qtde;
		private Double ite_unitario;
		private Double ite_total;
		private int ite_cancelado;
		private int dig_alteracao;
		
		
		
		
	    public int getPai_sequ() {
			return pai_sequ;
		}

		public void setPai_sequ(int pai_sequ) {
			this.pai_sequ = pai_sequ;
		}

		public int getIte_sequ() {
			return ite_sequ;
		}

		public void setIte_sequ(int ite_sequ) {
			this.ite_sequ = ite_sequ;
		}

		public int getIte_prdcodigo() {
			return ite_prdcodigo;
		}

		public void setIte_prdcodigo(int ite_prdcodigo) {
			this.ite_prdcodigo = ite_prdcodigo;
		}

		public Double getIte_qtde() {
			return ite_qtde;
		}

		public void setIte_qtde(Double ite_qtde) {
			this.ite_qtde = ite_qtde;
		}

		public Double getIte_unitario() {
			return ite_unitario;
		}

		public void setIte_unitario(Double ite_unitario) {
			this.ite_unitario = ite_unitario;
		}

		public Double getIte_total() {
			return ite_total;
		}

		public void setIte_total(Double ite_total) {
			this.ite_total = ite_total;
		}

		public int getIte_cancelado() {
			return ite_cancelado;
		}

		public void setIte_cancelado(int ite_cancelado) {
			this.ite_cancelado = ite_cancelado;
		}

		public int getDig_alteracao() {
			return dig_alteracao;
		}

		public void setDig_alteracao(int dig_alteracao) {
			this.dig_alteracao = dig_alteracao;
		}

		
		/**
		 * Leaves every field at its default, so callers must fill both key fields through setters
		 * before the object is saved or deleted.
		 */
		public Mvto_item() 
		{
			
		}
		
		

		

		/**
		 * Arguments follow the column order of the Mvto_item table, which is the order in which
		 * Mvto_itemDAO passes the values read from a row.
		 */
		public Mvto_item(int pai_sequ, int ite_sequ, int ite_prdcodigo,
				Double ite_qtde, Double ite_unitario, Double ite_total,
				int ite_cancelado, int dig_alteracao) {
			super();
			this.pai_sequ = pai_sequ;
			this.ite_sequ = ite_sequ;
			this.ite_prdcodigo = ite_prdcodigo;
			this.ite_qtde = ite_qtde;
			this.ite_unitario = ite_unitario;
			this.ite_total = ite_total;
			this.ite_cancelado = ite_cancelado;
			this.dig_alteracao = dig_alteracao;
		}
		
		
}
