/*
 * A plain holder for one payment row of an order. It keeps the order code, sequence, day count,
 * amount, exported flag, budget number and due date. It can be filled through setters after the
 * no-argument constructor, or all at once through the full constructor.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_pedido_pgto {
	
	private int id_pgtopedido;
	private int ped_codigo;
	private int pg_sequ;
	private int pg_dias;
	/**
	 * A boxed Double, so it starts as null, while the int fields start at 0.
	 */
	private Double pg_valor;
	private String pg_exportado;
	private int pg_orcamento;
	/**
	 * The due date is kept as text, and nothing here parses it or checks its format.
	 */
	private String pg_dtvencto;
	
	public int getId_pgtopedido() {
		return id_pgtopedido;
	}
	public void setId_pgtopedido(int id_pgtopedido) {
		this.id_pgtopedido = id_pgtopedido;
	}
	
	public int getPed_codigo() {
		return ped_codigo;
	}
	public void setPed_codigo(int ped_codigo) {
		this.ped_codigo = ped_codigo;
	}	
	public int getPg_sequ() {
		return pg_sequ;
	}
	public void setPg_sequ(int pg_sequ) {
		this.pg_sequ = pg_sequ;
	}
	public int getPg_dias() {
		return pg_dias;
	}
	public void setPg_dias(int pg_dias) {
		this.pg_dias = pg_dias;
	}
	public Double getPg_valor() {
		return pg_valor;
	}
	public void setPg_valor(Double pg_valor) {
		this.pg_valor = pg_valor;
	}
	public String getPg_exportado() {
		return pg_exportado;
	}
	public void setPg_exportado(String pg_exportado) {
		this.pg_exportado = pg_exportado;
	}
	public int getPg_orcamento() {
		return pg_orcamento;
	}
	public void setPg_orcamento(int pg_orcamento) {
		this.pg_orcamento = pg_orcamento;
	}	
	public String getPg_dtvencto() {
		return pg_dtvencto;
	}
	public void setPg_dtvencto(String pg_dtvencto) {
		this.pg_dtvencto = pg_dtvencto;
	}

	public V_pedido_pgto() {
		super();
	}
	/**
	 * Several int parameters sit next to each other, so swapping pg_sequ and pg_dias would still
	 * compile and silently store the wrong values.
	 */
	public V_pedido_pgto(int id_pgtopedido, int ped_codigo, int pg_sequ,
			int pg_dias, Double pg_valor, String pg_exportado,
			int pg_orcamento, String pg_dtvencto) {
		super();
		this.id_pgtopedido = id_pgtopedido;
		this.ped_codigo = ped_codigo;
		this.pg_sequ = pg_sequ;
		this.pg_dias = pg_dias;
		this.pg_valor = pg_valor;
		this.pg_exportado = pg_exportado;
		this.pg_orcamento = pg_orcamento;
		this.pg_dtvencto = pg_dtvencto;
	}
}
