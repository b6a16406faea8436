/*
 * Holds one Contasre record as thirteen fields with a getter and setter for each and no logic of
 * its own. The two date fields are plain strings whose format nothing here parses or checks.
 * rec_valor and rec_liquido are boxed Double values that can be null, while the int fields default
 * to 0.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Contasre {
 
	private int rec_sequ; 
	private int fla_filial; 
	private int rec_ordem; 
	private int rec_totparc; 
	private int rec_clifor; 
	private String rec_observacao; 
	/**
	 * Stored as free text; no parsing or format check happens here.
	 */
	private String rec_dtlancto; 
	private String rec_dtvencto; 
	/**
	 * Boxed, so unlike the int fields it can hold null, and code that unboxes it must allow for
	 * that.
	 */
	private Double rec_valor; 
	private Double rec_liquido; 
	private int dig_alteracao; 
	private String rec_opcao; 
	private String rec_letra; 

	public int getRec_sequ() { return rec_sequ; } 

	public void setRec_sequ(int rec_sequ) { this.rec_sequ = rec_sequ; } 

	public int getFla_filial() { return fla_filial; } 

	public void setFla_filial(int fla_filial) { this.fla_filial = fla_filial; } 

	public int getRec_ordem() { return rec_ordem; } 

	public void setRec_ordem(int rec_ordem) { this.rec_ordem = rec_ordem; } 

	public int getRec_totparc() { return rec_totparc; } 

	public void setRec_totparc(int rec_totparc) { this.rec_totparc = rec_totparc; } 

	public int getRec_clifor() { return rec_clifor; } 

	public void setRec_clifor(int rec_clifor) { this.rec_clifor = rec_clifor; } 

	public String getRec_observacao() { return rec_observacao; } 

	public void setRec_observacao(String rec_observacao) { this.rec_observacao = rec_observacao; } 

	public String getRec_dtlancto() { return rec_dtlancto; } 

	public void setRec_dtlancto(String rec_dtlancto) { this.rec_dtlancto = rec_dtlancto; } 

	public String getRec_dtvencto() { return rec_dtvencto; } 

	public void setRec_dtvencto(String rec_dtvencto) { this.rec_dtvencto = rec_dtvencto; } 

	public Double getRec_valor() { return rec_valor; } 

	public void setRec_valor(Double rec_valor) { this.rec_valor = rec_valor; } 

	public Double getRec_liquido() { return rec_liquido; } 

	public void setRec_liquido(Double rec_liquido) { this.rec_liquido = rec_liquido; } 

	public int getDig_alteracao() { return dig_alteracao; } 

	public void setDig_alteracao(int dig_alteracao) { this.dig_alteracao = dig_alteracao; } 

	public String getRec_opcao() { return rec_opcao; } 

	public void setRec_opcao(String rec_opcao) { this.rec_opcao = rec_opcao; } 

	public String getRec_letra() { return rec_letra; } 

	public void setRec_letra(String rec_letra) { this.rec_letra = rec_letra; } 


	/**
	 * Leaves every int at 0 and every String and Double at null, ready to be filled through the
	 * setters.
	 */
	public Contasre(){

	}

	/**
	 * Takes all thirteen values in field declaration order; nothing checks that arguments of the
	 * same type, such as the five leading ints, arrive in the right position.
	 */
	public Contasre(int rec_sequ, int fla_filial, int rec_ordem, int rec_totparc, int rec_clifor, String rec_observacao, String rec_dtlancto, String rec_dtvencto, Double rec_valor, Double rec_liquido, int dig_alteracao, String rec_opcao, String rec_letra ) {

		this.rec_sequ = rec_sequ;
		this.fla_filial = fla_filial;
		this.rec_ordem = rec_ordem;
		this.rec_totparc = rec_totparc;
		this.rec_clifor = rec_clifor;
		this.rec_observacao = rec_observacao;
		this.rec_dtlancto = rec_dtlancto;
		this.rec_dtvencto = rec_dtvencto;
		this.rec_valor = rec_valor;
		this.rec_liquido = rec_liquido;
		this.dig_alteracao = dig_alteracao;
		this.rec_opcao = rec_opcao;
		this.rec_letra = rec_letra;

	}

}
