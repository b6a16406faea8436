/*
 * Order line item record with the same 31 fields, constructor and getters as V_pedido_itens but no
 * setters, so nothing in it changes after construction. Its int, Double and String values are all
 * immutable, so callers can't alter an item through what the getters return.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_pedidos_itens {
	
	/**
	 * Integer keys and codes are primitive and never null.
	 */
	private int id_itepedido;
	private int ped_codigo;
	private int ite_sequ;
	private int ite_prdcodigo;
	/**
	 * Boxed Double amounts may be null; getters return them as stored, and unboxing a null one
	 * throws NullPointerException.
	 */
	private Double ite_quantidade;
	private Double ite_unitario;
	/**
	 * ite_st and ite_subtotal stay exactly as passed in; nothing here derives them from quantity
	 * and unit price.
	 */
	private Double ite_st;
	private Double ite_subtotal;
	private String ite_exportado;
	private int dig_orcamento;
	private String ite_descricao;
	private Double ite_largura;
	private Double ite_altura;
	private Double ite_marco;
	private String ite_observacao;
	private String ite_barra;
	private Double ite_percentualst;
	/**
	 * ite_desconto, ite_acrescimo and the four ite_perdesc values are stored independently, with
	 * no cross-check between them.
	 */
	private Double ite_desconto;
	private Double ite_acrescimo;
	private Double ite_perdesc1;
	private Double ite_perdesc2;
	private Double ite_perdesc3;
	private Double ite_perdesc4;
	private Double ite_descontoacumulado;
	private Double ite_cubagem;
	private String ite_referencia;
	/**
	 * Stored as a plain int; any value is accepted.
	 */
	private int ite_cancelado;
	private Double ite_percentualcomissao;
	private Double ite_precotabela;
	private int ite_filial;
	private Double ite_estoqueatual;
	
	public int getId_itepedido() {
		return id_itepedido;
	}
	public int getPed_codigo() {
		return ped_codigo;
	}
	public int getIte_sequ() {
		return ite_sequ;
	}
	public int getIte_prdcodigo() {
		return ite_prdcodigo;
	}
	public Double getIte_quantidade() {
		return ite_quantidade;
	}
	public Double getIte_unitario() {
		return ite_unitario;
	}
	public Double getIte_st() {
		return ite_st;
	}
	public Double getIte_subtotal() {
		return ite_subtotal;
	}
	public String getIte_exportado() {
		return ite_exportado;
	}
	public int getDig_orcamento() {
		return dig_orcamento;
	}
	public String getIte_descricao() {
		return ite_descricao;
	}
	public Double getIte_largura() {
		return ite_largura;
	}
	public Double getIte_altura() {
		return ite_altura;
	}
	public Double getIte_marco() {
		return ite_marco;
	}
	public String getIte_observacao() {
		return ite_observacao;
	}
	public String getIte_barra() {
		return ite_barra;
	}
	public Double getIte_percentualst() {
		return ite_percentualst;
	}
	public Double getIte_desconto() {
		return ite_desconto;
	}
	public Double getIte_acrescimo() {
		return ite_acrescimo;
	}
	public Double getIte_perdesc1() {
		return ite_perdesc1;
	}
	public Double getIte_perdesc2() {
		return ite_perdesc2;
	}
	public Double getIte_perdesc3() {
		return ite_perdesc3;
	}
	public Double getIte_perdesc4() {
		return ite_perdesc4;
	}
	public Double getIte_descontoacumulado() {
		return ite_descontoacumulado;
	}
	public Double getIte_cubagem() {
		return ite_cubagem;
	}
	public String getIte_referencia() {
		return ite_referencia;
	}
	public int getIte_cancelado() {
		return ite_cancelado;
	}
	public Double getIte_percentualcomissao() {
		return ite_percentualcomissao;
	}
	public Double getIte_precotabela() {
		return ite_precotabela;
	}
	public int getIte_filial() {
		return ite_filial;
	}
	/**
	 * Returns the value captured at construction; nothing here refreshes it.
	 */
	public Double getIte_estoqueatual() {
		return ite_estoqueatual;
	}

	/**
	 * Arguments are positional and in field order; adjacent Doubles or Strings swapped by a caller
	 * compile and land in the wrong fields.
	 */
	public V_pedidos_itens(int id_itepedido, int ped_codigo, int ite_sequ,
			int ite_prdcodigo, Double ite_quantidade, Double ite_unitario,
			Double ite_st, Double ite_subtotal, String ite_exportado,
			int dig_orcamento, String ite_descricao, Double ite_largura,
			Double ite_altura, Double ite_marco, String ite_observacao,
			String ite_barra, Double ite_percentualst, Double ite_desconto,
			Double ite_acrescimo, Double ite_perdesc1, Double ite_perdesc2,
			Double ite_perdesc3, Double ite_perdesc4,
			Double ite_descontoacumulado, Double ite_cubagem,
			String ite_referencia, int ite_cancelado,
			Double ite_percentualcomissao, Double ite_precotabela,
			int ite_filial, Double ite_estoqueatual) {
		super();
		// Copies each argument into its field in order, without validation, defaults or null
		// checks.
		this.id_itepedido = id_itepedido;
		this.ped_codigo = ped_codigo;
		this.ite_sequ = ite_sequ;
		this.ite_prdcodigo = ite_prdcodigo;
		this.ite_quantidade = ite_quantidade;
		this.ite_unitario = ite_unitario;
		this.ite_st = ite_st;
		this.ite_subtotal = ite_subtotal;
		this.ite_exportado = ite_exportado;
		this.dig_orcamento = dig_orcamento;
		this.ite_descricao = ite_descricao;
		this.ite_largura = ite_largura;
		this.ite_altura = ite_altura;
		this.ite_marco = ite_marco;
		this.ite_observacao = ite_observacao;
		this.ite_barra = ite_barra;
		this.ite_percentualst = ite_percentualst;
		this.ite_desconto = ite_desconto;
		this.ite_acrescimo = ite_acrescimo;
		this.ite_perdesc1 = ite_perdesc1;
		this.ite_perdesc2 = ite_perdesc2;
		this.ite_perdesc3 = ite_perdesc3;
		this.ite_perdesc4 = ite_perdesc4;
		this.ite_descontoacumulado = ite_descontoacumulado;
		this.ite_cubagem = ite_cubagem;
		this.ite_referencia = ite_referencia;
		this.ite_cancelado = ite_cancelado;
		this.ite_percentualcomissao = ite_percentualcomissao;
		this.ite_precotabela = ite_precotabela;
		this.ite_filial = ite_filial;
		this.ite_estoqueatual = ite_estoqueatual;
	}
}
