/*
 * Holds one NCM row as five fields matching the NcmDAO columns. It has an empty constructor for
 * filling through setters, and a full constructor whose arguments follow the table's column order,
 * as NcmDAO uses it when reading a cursor.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Ncm {
	
	private String ncm_codigo;
	private int ncm_icms;
	private int ncm_piscofins;
	/**
	 * Boxed, so unlike the int fields it can be null, and ContentValues then stores SQL NULL.
	 */
	private Double ncm_ipi;
	private int dig_alteracao;
		
	public String getNcm_codigo() {
		return ncm_codigo;
	}

	public void setNcm_codigo( final String ncm_codigo ) {
		this.ncm_codigo = ncm_codigo;
	}

	public int getNcm_icms() {
		return ncm_icms;
	}

	public void setNcm_icms( final int ncm_icms ) {
		this.ncm_icms = ncm_icms;
	}

	public int getNcm_piscofins() {
		return ncm_piscofins;
	}

	public void setNcm_piscofins( final int ncm_piscofins ) {
		this.ncm_piscofins = ncm_piscofins;
	}

	public Double getNcm_ipi() {
		return ncm_ipi;
	}

	public void setNcm_ipi( final Double ncm_ipi ) {
		this.ncm_ipi = ncm_ipi;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao( final int dig_alteracao ) {
		this.dig_alteracao = dig_alteracao;
	}

	public Ncm() {
	}

	public Ncm( final String ncm_codigo, final int ncm_icms, final int ncm_piscofins, final Double ncm_ipi, final int dig_alteracao ) {
		this.ncm_codigo = ncm_codigo;
		this.ncm_icms = ncm_icms;
		this.ncm_piscofins = ncm_piscofins;
		this.ncm_ipi = ncm_ipi;
		this.dig_alteracao = dig_alteracao;
	}
}
