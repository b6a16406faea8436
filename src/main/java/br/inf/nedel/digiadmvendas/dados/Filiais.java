/*
 * Holds one row of the Filiais table in memory as thirteen fields, one per column, each with a
 * plain getter and setter. FiliaisDAO fills it from a cursor through the full constructor and
 * reads it back through the getters when writing.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Filiais {

    /**
     * Key that FiliaisDAO uses to find the row for update and delete; it is the table's primary
     * key.
     */
    private int fl_codigo;
    private String fl_descricao;
    /**
     * Kept as a number to match the INTEGER column fl_cidade, unlike the text address fields.
     */
    private int fl_cidade;
    private String fl_endereco;
    private String fl_bairro;
    private String fl_cep;
    private String fl_fone;
    private String fl_cnpj;
    private String fl_insc_est;
    private String fl_icms;
    private String fl_substituicao;
    private String fl_cumulativo;
    /**
     * FiliaisDAO.recuperarMaximo returns the row with the highest value of this field.
     */
    private int dig_alteracao;


    public int getFl_codigo() {
        return  fl_codigo;
    }

    public void setFl_codigo(int fl_codigo) {
        this.fl_codigo = fl_codigo;
    }

    public String getFl_descricao() {
        return  fl_descricao;
    }

    public void setFl_descricao(String fl_descricao) {
        this.fl_descricao = fl_descricao;
    }

    public int getFl_cidade() {
        return  fl_cidade;
    }

    public void setFl_cidade(int fl_cidade) {
        this.fl_cidade = fl_cidade;
    }

    public String getFl_endereco() {
        return  fl_endereco;
    }

    public void setFl_endereco(String fl_endereco) {
        this.fl_endereco = fl_endereco;
    }

    public String getFl_bairro() {
        return  fl_bairro;
    }

    public void setFl_bairro(String fl_bairro) {
        this.fl_bairro = fl_bairro;
    }

    public String getFl_cep() {
        return  fl_cep;
    }

    public void setFl_cep(String fl_cep) {
        this.fl_cep = fl_cep;
    }

    public String getFl_fone() {
        return  fl_fone;
    }

    public void setFl_fone(String fl_fone) {
        this.fl_fone = fl_fone;
    }

    public String getFl_cnpj() {
        return  fl_cnpj;
    }

    public void setFl_cnpj(String fl_cnpj) {
        this.fl_cnpj = fl_cnpj;
    }

    public String getFl_insc_est() {
        return  fl_insc_est;
    }

    public void setFl_insc_est(String fl_insc_est) {
        this.fl_insc_est = fl_insc_est;
    }

    public String getFl_icms() {
        return  fl_icms;
    }

    public void setFl_icms(String fl_icms) {
        this.fl_icms = fl_icms;
    }

    public String getFl_substituicao() {
        return  fl_substituicao;
    }

    public void setFl_substituicao(String fl_substituicao) {
        this.fl_substituicao = fl_substituicao;
    }

    public String getFl_cumulativo() {
        return  fl_cumulativo;
    }

    public void setFl_cumulativo(String fl_cumulativo) {
        this.fl_cumulativo = fl_cumulativo;
    }

    public int getDig_alteracao() {
        return  dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    /**
     * Leaves both ints at 0 and every String null; saving such an object writes code 0 and null
     * text columns.
     */
    public Filiais() {
    }

    /**
     * Parameters follow the table's column order, and FiliaisDAO passes them positionally, so
     * swapping two String parameters here would put values in the wrong fields with no compile
     * error.
     */
    public Filiais(int fl_codigo,
                String fl_descricao,
                int fl_cidade,
                String fl_endereco,
                String fl_bairro,
                String fl_cep,
                String fl_fone,
                String fl_cnpj,
                String fl_insc_est,
                String fl_icms,
                String fl_substituicao,
                String fl_cumulativo,
                 int dig_alteracao) {
    this.fl_codigo = fl_codigo;
    this.fl_descricao = fl_descricao;
    this.fl_cidade = fl_cidade;
    this.fl_endereco = fl_endereco;
    this.fl_bairro = fl_bairro;
    this.fl_cep = fl_cep;
    this.fl_fone = fl_fone;
    this.fl_cnpj = fl_cnpj;
    this.fl_insc_est = fl_insc_est;
    this.fl_icms = fl_icms;
    this.fl_substituicao = fl_substituicao;
    this.fl_cumulativo = fl_cumulativo;
    this.dig_alteracao = dig_alteracao;
    }

}
