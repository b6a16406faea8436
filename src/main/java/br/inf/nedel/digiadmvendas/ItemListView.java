/*
 * Data for one list row: the text, an icon resource id, and a key back to the source record, given
 * as an int index, an int index plus a value, or a text code.
 */
package br.inf.nedel.digiadmvendas;

public class ItemListView {

	private String texto;
	private int icone;
	private int indice;
	/**
	 * Null unless the four-argument constructor set it.
	 */
	private Double valor;
	/**
	 * Null unless built with a text code; indice then stays 0.
	 */
	private String indiceEspecial;

	public ItemListView(String texto, int icone, int indice) {
		this.texto = texto;
		this.icone = icone;
		this.indice = indice;
	}

	public ItemListView(String texto, int icone, int indice, Double valor) {
		this.texto = texto;
		this.icone = icone;
		this.indice = indice;
		this.valor = valor;
	}

	// Para códigos em texto, como o código do cliente.
	public ItemListView(String texto, int icone, String indiceEspecial) {
		this.texto = texto;
		this.icone = icone;
		this.indiceEspecial = indiceEspecial;
	}

	public String getTexto() {
		return texto;
	}

	public int getIcone() {
		return icone;
	}

	public int getIndice() {
		return indice;
	}

	public Double getValor() {
		return valor;
	}

	public String getIndiceEspecial() {
		return indiceEspecial;
	}
}
