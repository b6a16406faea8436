/*
 * A plain data holder for the 22 values of one row of the V_parametrosvendas table, with a getter
 * and setter per field and two constructors. V_parametrosvendasDAO builds instances through the
 * all-arguments constructor when reading rows. It reads them back through the getters when writing
 * rows. No setter or constructor validates, converts or copies what it is given.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_parametrosvendas {
	/**
	 * Key value. The DAO matches rows on it for update and delete, and the table declares it as
	 * the primary key, so two objects with the same par_sequ refer to the same stored row.
	 */
	private int par_sequ;
	/**
	 * Like the other String fields, this is stored as TEXT with no format checked here, so any
	 * flag or list encoding depends entirely on the code that sets and reads it.
	 */
	private String par_condpgtocadastrada;
	private int par_filial;
	private String par_enviaemail;
	private int par_tabelaprecos;
	private String par_liberapedidos;
	private String par_medidaitens;
	private String par_abaixominimo;
	private String par_calculafrete;
	private String par_pedefilial;
	private String par_datacarregamento;
	private String par_cadastraenderecos;
	private String par_obrigaemailpj;
	private String par_filiaispermitidas;
	private String par_usabarra;
	private String par_apenasprodutoslista;
	private String par_variosdesconto;
	/**
	 * Boxed Double, unlike the int fields, so it can be null when set directly or left by the
	 * empty constructor; objects read through the DAO always receive a non-null value, because the
	 * cursor value is an autoboxed primitive.
	 */
	private Double par_versao;
	/**
	 * The DAO's recuperarMaximo sorts on this column in descending order, so the row holding the
	 * largest value here is the one it returns.
	 */
	private int dig_alteracao;
	private int par_idempresa;
	private String par_versaoapk;
	private String par_sincronizaestoque;
	/**
	 * Accessors pass values straight through; any change to a field name or type must be mirrored
	 * in the DAO's column constants, cursor reading and ContentValues mapping.
	 */
	public int getPar_sequ() {
		return par_sequ;
	}
	public void setPar_sequ(int par_sequ) {
		this.par_sequ = par_sequ;
	}
	public String getPar_condpgtocadastrada() {
		return par_condpgtocadastrada;
	}
	public void setPar_condpgtocadastrada(String par_condpgtocadastrada) {
		this.par_condpgtocadastrada = par_condpgtocadastrada;
	}
	public int getPar_filial() {
		return par_filial;
	}
	public void setPar_filial(int par_filial) {
		this.par_filial = par_filial;
	}
	public String getPar_enviaemail() {
		return par_enviaemail;
	}
	public void setPar_enviaemail(String par_enviaemail) {
		this.par_enviaemail = par_enviaemail;
	}
	public int getPar_tabelaprecos() {
		return par_tabelaprecos;
	}
	public void setPar_tabelaprecos(int par_tabelaprecos) {
		this.par_tabelaprecos = par_tabelaprecos;
	}
	public String getPar_liberapedidos() {
		return par_liberapedidos;
	}
	public void setPar_liberapedidos(String par_liberapedidos) {
		this.par_liberapedidos = par_liberapedidos;
	}
	public String getPar_medidaitens() {
		return par_medidaitens;
	}
	public void setPar_medidaitens(String par_medidaitens) {
		this.par_medidaitens = par_medidaitens;
	}
	public String getPar_abaixominimo() {
		return par_abaixominimo;
	}
	public void setPar_abaixominimo(String par_abaixominimo) {
		this.par_abaixominimo = par_abaixominimo;
	}
	public String getPar_calculafrete() {
		return par_calculafrete;
	}
	public void setPar_calculafrete(String par_calculafrete) {
		this.par_calculafrete = par_calculafrete;
	}
	public String getPar_pedefilial() {
		return par_pedefilial;
	}
	public void setPar_pedefilial(String par_pedefilial) {
		this.par_pedefilial = par_pedefilial;
	}
	public String getPar_datacarregamento() {
		return par_datacarregamento;
	}
	public void setPar_datacarregamento(String par_datacarregamento) {
		this.par_datacarregamento = par_datacarregamento;
	}
	public String getPar_cadastraenderecos() {
		return par_cadastraenderecos;
	}
	public void setPar_cadastraenderecos(String par_cadastraenderecos) {
		this.par_cadastraenderecos = par_cadastraenderecos;
	}
	public String getPar_obrigaemailpj() {
		return par_obrigaemailpj;
	}
	public void setPar_obrigaemailpj(String par_obrigaemailpj) {
		this.par_obrigaemailpj = par_obrigaemailpj;
	}
	public String getPar_filiaispermitidas() {
		return par_filiaispermitidas;
	}
	public void setPar_filiaispermitidas(String par_filiaispermitidas) {
		this.par_filiaispermitidas = par_filiaispermitidas;
	}
	public String getPar_usabarra() {
		return par_usabarra;
	}
	public void setPar_usabarra(String par_usabarra) {
		this.par_usabarra = par_usabarra;
	}
	public String getPar_apenasprodutoslista() {
		return par_apenasprodutoslista;
	}
	public void setPar_apenasprodutoslista(String par_apenasprodutoslista) {
		this.par_apenasprodutoslista = par_apenasprodutoslista;
	}
	public String getPar_variosdesconto() {
		return par_variosdesconto;
	}
	public void setPar_variosdesconto(String par_variosdesconto) {
		this.par_variosdesconto = par_variosdesconto;
	}
	public Double getPar_versao() {
		return par_versao;
	}
	public void setPar_versao(Double par_versao) {
		this.par_versao = par_versao;
	}
	public int getDig_alteracao() {
		return dig_alteracao;
	}
	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}
	public int getPar_idempresa() {
		return par_idempresa;
	}
	public void setPar_idempresa(int par_idempresa) {
		this.par_idempresa = par_idempresa;
	}
	public String getPar_versaoapk() {
		return par_versaoapk;
	}
	public void setPar_versaoapk(String par_versaoapk) {
		this.par_versaoapk = par_versaoapk;
	}
	public String getPar_sincronizaestoque() {
		return par_sincronizaestoque;
	}
	public void setPar_sincronizaestoque(String par_sincronizaestoque) {
		this.par_sincronizaestoque = par_sincronizaestoque;
	}
	
	/**
	 * Leaves every int at 0 and every String and the Double at null; saving such an object through
	 * the DAO without setting par_sequ targets the row whose par_sequ is 0.
	 */
	public V_parametrosvendas(){
		
	}

	/**
	 * Parameter order is the order the DAO passes values read from a cursor. Many adjacent
	 * parameters share the type String, so swapping two of them still compiles and silently stores
	 * each value in the other field.
	 */
	public V_parametrosvendas(int par_sequ, String par_condpgtocadastrada,
			int par_filial, String par_enviaemail, int par_tabelaprecos,
			String par_liberapedidos, String par_medidaitens,
			String par_abaixominimo, String par_calculafrete,
			String par_pedefilial, String par_datacarregamento,
			String par_cadastraenderecos, String par_obrigaemailpj,
			String par_filiaispermitidas, String par_usabarra,
			String par_apenasprodutoslista, String par_variosdesconto,
			Double par_versao, int dig_alteracao, int par_idempresa,
			String par_versaoapk,String par_sincronizaestoque) {
		super();
		this.par_sequ = par_sequ;
		this.par_condpgtocadastrada = par_condpgtocadastrada;
		this.par_filial = par_filial;
		this.par_enviaemail = par_enviaemail;
		this.par_tabelaprecos = par_tabelaprecos;
		this.par_liberapedidos = par_liberapedidos;
		this.par_medidaitens = par_medidaitens;
		this.par_abaixominimo = par_abaixominimo;
		this.par_calculafrete = par_calculafrete;
		this.par_pedefilial = par_pedefilial;
		this.par_datacarregamento = par_datacarregamento;
		this.par_cadastraenderecos = par_cadastraenderecos;
		this.par_obrigaemailpj = par_obrigaemailpj;
		this.par_filiaispermitidas = par_filiaispermitidas;
		this.par_usabarra = par_usabarra;
		this.par_apenasprodutoslista = par_apenasprodutoslista;
		this.par_variosdesconto = par_variosdesconto;
		this.par_versao = par_versao;
		this.dig_alteracao = dig_alteracao;
		this.par_idempresa = par_idempresa;
		this.par_versaoapk = par_versaoapk;
		this.par_sincronizaestoque = par_sincronizaestoque;
	}

	

}
