/*
 * Holds one order record as thirty mutable fields, with a getter and setter for each, and no
 * validation, derived values or cross-field checks. It can be filled through the no-arg
 * constructor plus setters, or all at once through the positional constructor. ped_codigo has the
 * same name as the column V_pedido_pgtoDAO uses to tie payment rows to an order.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_pedidos {


    /**
     * This is a primitive int, so it reads 0 until it is set.
     */
    private int ped_codigo;
    private String ped_cliente;
    /**
     * Held as a String with no parsing or format check, so any text is accepted. The same holds
     * for ped_dtenvio and ped_dtcarregamento.
     */
    private String ped_dtemissao;
    private String ped_obs1;
    private String ped_obs2;
    private String ped_obs3;
    private int ped_vendedor;
    private int ped_condpgto;
    private int ped_orcamento;
    /**
     * Any String is accepted. Nothing here restricts it to particular values, and the same goes
     * for ped_cancelado, ped_enviaemail and ped_enviouemail.
     */
    private String ped_exportado;

    /**
     * This is a boxed Double, so it can be null. A caller that unboxes it into a primitive double
     * gets a NullPointerException in that case. The same applies to ped_percentualfrete,
     * ped_valorst and ped_vlrflex.
     */
    private Double ped_total;
    private String ped_cnpj_cpf;
    private String ped_nomecliente;
    private String ped_cancelado;
    private String ped_dtenvio;
    private String ped_enviaemail;
    private String ped_emails;
    private String ped_enviouemail;
    private Double ped_percentualfrete;
    private String ped_dtcarregamento;
    private Double ped_valorst;
    private int ped_filial;
    private String ped_enderecomac;
    private String info_pedido;
    private String ped_nropedidocliente;
    private String ped_nroordemcompra;
    private String ped_propostacomercial;
    /**
     * This is stored as given and is not computed from any item list in this class.
     */
    private int ped_nroitens;
    private Double ped_vlrflex;
    /**
     * This is an int, not a boolean, and nothing here links its value to ped_vlrflex.
     */
    private int ped_temflex;


    public int getPed_codigo() {
        return ped_codigo;
    }

    public void setPed_codigo(int ped_codigo) {
        this.ped_codigo = ped_codigo;
    }

    public String getPed_cliente() {
        return ped_cliente;
    }

    public void setPed_cliente(String ped_cliente) {
        this.ped_cliente = ped_cliente;
    }

    public String getPed_dtemissao() {
        return ped_dtemissao;
    }

    public void setPed_dtemissao(String ped_dtemissao) {
        this.ped_dtemissao = ped_dtemissao;
    }

    public String getPed_obs1() {
        return ped_obs1;
    }

    public void setPed_obs1(String ped_obs1) {
        this.ped_obs1 = ped_obs1;
    }

    public String getPed_obs2() {
        return ped_obs2;
    }

    public void setPed_obs2(String ped_obs2) {
        this.ped_obs2 = ped_obs2;
    }

    public String getPed_obs3() {
        return ped_obs3;
    }

    public void setPed_obs3(String ped_obs3) {
        this.ped_obs3 = ped_obs3;
    }

    public int getPed_vendedor() {
        return ped_vendedor;
    }

    public void setPed_vendedor(int ped_vendedor) {
        this.ped_vendedor = ped_vendedor;
    }

    public int getPed_condpgto() {
        return ped_condpgto;
    }

    public void setPed_condpgto(int ped_condpgto) {
        this.ped_condpgto = ped_condpgto;
    }

    public int getPed_orcamento() {
        return ped_orcamento;
    }

    public void setPed_orcamento(int ped_orcamento) {
        this.ped_orcamento = ped_orcamento;
    }

    public String getPed_exportado() {
        return ped_exportado;
    }

    public void setPed_exportado(String ped_exportado) {
        this.ped_exportado = ped_exportado;
    }

    /**
     * The getter may return null when the no-arg constructor was used and no setter followed.
     */
    public Double getPed_total() {
        return ped_total;
    }

    public void setPed_total(Double ped_total) {
        this.ped_total = ped_total;
    }

    public String getPed_cnpj_cpf() { return ped_cnpj_cpf; }

    public void setPed_cnpj_cpf(String ped_cnpj_cpf) { this.ped_cnpj_cpf = ped_cnpj_cpf; }

    public String getPed_nomecliente() { return ped_nomecliente; }

    public void setPed_nomecliente(String ped_nomecliente) { this.ped_nomecliente = ped_nomecliente; }

    public String getPed_cancelado() { return ped_cancelado; }

    public void setPed_cancelado(String ped_cancelado) { this.ped_cancelado = ped_cancelado; }

    public String getPed_dtenvio() { return ped_dtenvio; }

    public void setPed_dtenvio(String ped_dtenvio) { this.ped_dtenvio = ped_dtenvio; }

    public String getPed_enviaemail() { return ped_enviaemail; }

    public void setPed_enviaemail(String ped_enviaemail) { this.ped_enviaemail = ped_enviaemail; }

    public String getPed_emails() { return ped_emails; }

    public void setPed_emails(String ped_emails) { this.ped_emails = ped_emails; }

    public String getPed_enviouemail() { return ped_enviouemail; }

    public void setPed_enviouemail(String ped_enviouemail) { this.ped_enviouemail = ped_enviouemail; }

    public Double getPed_percentualfrete() { return ped_percentualfrete; }

    public void setPed_percentualfrete(Double ped_percentualfrete) { this.ped_percentualfrete = ped_percentualfrete; }

    public String getPed_dtcarregamento() { return ped_dtcarregamento; }

    public void setPed_dtcarregamento(String ped_dtcarregamento) { this.ped_dtcarregamento = ped_dtcarregamento; }

    public Double getPed_valorst() { return ped_valorst; }

    public void setPed_valorst(Double ped_valorst) { this.ped_valorst = ped_valorst; }

    public int getPed_filial() { return ped_filial; }

    public void setPed_filial(int ped_filial) { this.ped_filial = ped_filial; }

    public String getPed_enderecomac() { return ped_enderecomac; }

    public void setPed_enderecomac(String ped_enderecomac) { this.ped_enderecomac = ped_enderecomac; }

    public String getInfo_pedido() { return info_pedido; }

    public void setInfo_pedido(String info_pedido) { this.info_pedido = info_pedido; }

    public String getPed_nropedidocliente() { return ped_nropedidocliente; }

    public void setPed_nropedidocliente(String ped_nropedidocliente) { this.ped_nropedidocliente = ped_nropedidocliente; }

    public String getPed_nroordemcompra() { return ped_nroordemcompra; }

    public void setPed_nroordemcompra(String ped_nroordemcompra) { this.ped_nroordemcompra = ped_nroordemcompra; }

    public String getPed_propostacomercial() { return ped_propostacomercial; }

    public void setPed_propostacomercial(String ped_propostacomercial) { this.ped_propostacomercial = ped_propostacomercial; }

    public int getPed_nroitens() { return ped_nroitens; }

    public void setPed_nroitens(int ped_nroitens) { this.ped_nroitens = ped_nroitens; }

    public Double getPed_vlrflex() { return ped_vlrflex; }

    public void setPed_vlrflex(Double ped_vlrflex) { this.ped_vlrflex = ped_vlrflex; }

    /**
     * Returns the stored int unchanged. There is no check on its range.
     */
    public int getPed_temflex() { return ped_temflex; }

    public void setPed_temflex(int ped_temflex) { this.ped_temflex = ped_temflex; }

    /**
     * Leaves every int field at 0 and every String and Double field at null, so callers must set
     * the fields they need.
     */
    public V_pedidos(){
    }

    /**
     * Takes all thirty values by position. The first eleven parameters have short names that map
     * to ped_ fields, for example codigo to ped_codigo and total to ped_total. The rest match
     * their field names. Swapping two arguments of the same type, such as obs1 and obs2, still
     * compiles and silently stores them in the wrong fields.
     */
    public V_pedidos(int codigo,
                     String cliente,
                     String emissao,
                     String obs1,
                     String obs2,
                     String obs3,
                     int vendedor,
                     int condpgto,
                     int orcamento,
                     String exportado,
                     Double total,
                     String ped_cnpj_cpf,
                     String ped_nomecliente,
                     String ped_cancelado,
                     String ped_dtenvio,
                     String ped_enviaemail,
                     String ped_emails,
                     String ped_enviouemail,
                     Double ped_percentualfrete,
                     String ped_dtcarregamento,
                     Double ped_valorst,
                     int ped_filial,
                     String ped_enderecomac,
                     String info_pedido,
                     String ped_nropedidocliente,
                     String ped_nroordemcompra,
                     String ped_propostacomercial,
                     int ped_nroitens,
                     Double ped_vlrflex,
                     int ped_temflex)
    {
        this.ped_codigo = codigo;
        this.ped_cliente = cliente;
        this.ped_dtemissao = emissao;
        this.ped_obs1 = obs1;
        this.ped_obs2 = obs2;
        this.ped_obs3 = obs3;
        this.ped_vendedor = vendedor;
        this.ped_condpgto = condpgto;
        this.ped_orcamento = orcamento;
        this.ped_exportado = exportado;
        // A null total is stored as is, since the field is a boxed Double.
        this.ped_total = total;
        this.ped_cnpj_cpf = ped_cnpj_cpf;
        this.ped_nomecliente = ped_nomecliente;
        this.ped_cancelado = ped_cancelado;
        this.ped_dtenvio = ped_dtenvio;
        this.ped_enviaemail = ped_enviaemail;
        this.ped_emails = ped_emails;
        this.ped_enviouemail = ped_enviouemail;
        this.ped_percentualfrete = ped_percentualfrete;
        this.ped_dtcarregamento = ped_dtcarregamento;
        this.ped_valorst = ped_valorst;
        this.ped_filial = ped_filial;
        this.ped_enderecomac = ped_enderecomac;
        // This field has no ped_ prefix but is assigned in the same way as the others.
        this.info_pedido = info_pedido;
        this.ped_nropedidocliente = ped_nropedidocliente;
        this.ped_nroordemcompra = ped_nroordemcompra;
        this.ped_propostacomercial = ped_propostacomercial;
        // ped_nroitens is copied as given and is not checked against any other value.
        this.ped_nroitens = ped_nroitens;
        this.ped_vlrflex = ped_vlrflex;
        // This is the last positional parameter, so the call must supply all thirty arguments in
        // the declared order.
        this.ped_temflex = ped_temflex;
    }

}
