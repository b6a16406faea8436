/*
 * Holds one visit record as a plain mutable object with no validation: each field is set either
 * through the eight-argument constructor or through its setter, and read back through the matching
 * getter.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_visitas  {

	/**
	 * With the empty constructor, the int fields start at 0 and the String fields at null until a
	 * setter runs.
	 */
	private int vis_id;
	private String vis_data;
	private String vis_cliente;
	private String vis_vendeu;
	private int vis_sequencial;
	private String vis_exportado;
	private String vis_texto;
	private String vis_cnpj;


	public int getVis_id() {
		return vis_id;
	}

	public void setVis_id(int vis_id) {
		this.vis_id = vis_id;
	}

	public String getVis_data() {
		return vis_data;
	}

	public void setVis_data(String vis_data) {
		this.vis_data = vis_data;
	}

	public String getVis_cliente() {
		return vis_cliente;
	}

	public void setVis_cliente(String vis_cliente) {
		this.vis_cliente = vis_cliente;
	}

	public String getVis_vendeu() {
		return vis_vendeu;
	}

	public void setVis_vendeu(String vis_vendeu) {
		this.vis_vendeu = vis_vendeu;
	}

	public int getVis_sequencial() {
		return vis_sequencial;
	}

	public void setVis_sequencial(int vis_sequencial) {
		this.vis_sequencial = vis_sequencial;
	}

	public String getVis_exportado() {
		return vis_exportado;
	}

	public void setVis_exportado(String vis_exportado) {
		this.vis_exportado = vis_exportado;
	}

	public String getVis_texto() {
		return vis_texto;
	}

	public void setVis_texto(String vis_texto) {
		this.vis_texto = vis_texto;
	}

	public String getVis_cnpj() {
		return vis_cnpj;
	}

	public void setVis_cnpj(String vis_cnpj) {
		this.vis_cnpj = vis_cnpj;
	}


	

	/**
	 * Construtor vazio da classe.
	 */
	public V_visitas() {
	}

	/**
	 * Construtor da classe já passando os valores.
	 */
	public V_visitas(int vis_id, String vis_data, String vis_cliente, String vis_vendeu, int vis_sequencial, String vis_exportado, String vis_texto, String vis_cnpj) {
		// Parameters are assigned in their declared order, and several neighbouring ones are
		// Strings, so a call that swaps two of them, such as vis_cliente and vis_vendeu, still
		// compiles and stores the values in the wrong fields.
		this.vis_id = vis_id;
		this.vis_data = vis_data;
		this.vis_cliente = vis_cliente;
		this.vis_vendeu = vis_vendeu;
		this.vis_sequencial = vis_sequencial;
		this.vis_exportado = vis_exportado;
		this.vis_texto = vis_texto;
		this.vis_cnpj = vis_cnpj;
	}

}
