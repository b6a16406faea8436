/*
 * Holds one V_computadores_liberados record as plain fields with getters and setters, with no
 * validation or conversion in either direction. Eleven fields are Strings, including the two
 * dates, which are kept as text with no format enforced; the other two are ints. The no-argument
 * constructor leaves the Strings null and the ints 0, while the thirteen-argument constructor sets
 * every field at once.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_computadores_liberados {

    private String nome_computador;

    private String mac_computador;

    /**
     * liberado, like usabarra and permite_proposta below, is a String rather than a boolean, so
     * any text is accepted and callers decide how to read its value.
     */
    private String liberado;

    private String data_liberacao;

    private String data_acesso;

    /**
     * vendedores and filiais are each one String, and this class splits or parses nothing, so any
     * structure inside the text is up to the code that writes and reads it.
     */
    private String vendedores;

    private String filiais;

    private String usabarra;

    private String permite_proposta;

    /**
     * A primitive int, so it can never be null and reads 0 until it is set.
     */
    private int dig_alteracao;

    private int tabelaprecos;

    private String versaoapk;

    private String produtos_centrocusto;

    public String getNome_computador() {
        return nome_computador;
    }

    public void setNome_computador(String nome_computador) {
        this.nome_computador = nome_computador;
    }

    public String getMac_computador() {
        return mac_computador;
    }

    public void setMac_computador(String mac_computador) {
        this.mac_computador = mac_computador;
    }

    public String getLiberado() {
        return liberado;
    }

    public void setLiberado(String liberado) {
        this.liberado = liberado;
    }

    public String getData_liberacao() {
        return data_liberacao;
    }

    public void setData_liberacao(String data_liberacao) {
        this.data_liberacao = data_liberacao;
    }

    public String getData_acesso() {
        return data_acesso;
    }

    public void setData_acesso(String data_acesso) {
        this.data_acesso = data_acesso;
    }

    public String getVendedores() {
        return vendedores;
    }

    public void setVendedores(String vendedores) {
        this.vendedores = vendedores;
    }

    public String getFiliais() {
        return filiais;
    }

    public void setFiliais(String filiais) {
        this.filiais = filiais;
    }

    public String getUsabarra() {
        return usabarra;
    }

    public void setUsabarra(String usabarra) {
        this.usabarra = usabarra;
    }

    public String getPermite_proposta() {
        return permite_proposta;
    }

    public void setPermite_proposta(String permite_proposta) {
        this.permite_proposta = permite_proposta;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    public int getTabelaprecos() {
        return tabelaprecos;
    }

    public void setTabelaprecos(int tabelaprecos) {
        this.tabelaprecos = tabelaprecos;
    }

    public String getVersaoapk() {
        return versaoapk;
    }

    public void setVersaoapk(String versaoapk) {
        this.versaoapk = versaoapk;
    }

    public String getProdutos_centrocusto() {
        return produtos_centrocusto;
    }

    public void setProdutos_centrocusto(String produtos_centrocusto) {
        this.produtos_centrocusto = produtos_centrocusto;
    }

    public V_computadores_liberados(){
        super();
    }

    /**
     * Arguments are positional: nine Strings, then dig_alteracao and tabelaprecos as ints, then
     * versaoapk and produtos_centrocusto as Strings. Swapping two neighbouring Strings still
     * compiles but stores each value in the other's field.
     */
    public V_computadores_liberados(String nome_computador, String mac_computador, String liberado, String data_liberacao, String data_acesso, String vendedores, String filiais, String usabarra, String permite_proposta, int dig_alteracao, int tabelaprecos, String versaoapk, String produtos_centrocusto) {
            super();
            this.nome_computador = nome_computador;
            this.mac_computador = mac_computador;
            this.liberado = liberado;
            this.data_liberacao = data_liberacao;
            this.data_acesso = data_acesso;
            this.vendedores = vendedores;
            this.filiais = filiais;
            this.usabarra = usabarra;
            this.permite_proposta = permite_proposta;
            this.dig_alteracao = dig_alteracao;
            this.tabelaprecos = tabelaprecos;
            this.versaoapk = versaoapk;
            this.produtos_centrocusto = produtos_centrocusto;
    }
}
