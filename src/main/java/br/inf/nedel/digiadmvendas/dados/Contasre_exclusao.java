/*
 * Pairs a rec_sequ key with a dig_alteracao value, the two columns that Contasre_exclusaoDAO reads
 * and writes.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Contasre_exclusao {

	public int getRec_sequ() {
		return rec_sequ;
	}

	public void setRec_sequ(int rec_sequ) {
		this.rec_sequ = rec_sequ;
	}

	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}

	private int rec_sequ;
	private int dig_alteracao;

	public Contasre_exclusao(){
	}

	public Contasre_exclusao(int rec_sequ,  int dig_alteracao){
		this.rec_sequ = rec_sequ;
		this.dig_alteracao = dig_alteracao;
	}

}
