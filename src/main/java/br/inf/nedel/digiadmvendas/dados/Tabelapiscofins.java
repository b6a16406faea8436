/*
 * Plain data holder for one Tabelapiscofins row, filled either through the empty constructor and
 * the setters or all at once through the full constructor, which TabelapiscofinsDAO uses when it
 * reads rows.
 */
package br.inf.nedel.digiadmvendas.dados;

/**
 * Classe DTO de Tabelapiscofins
 */
public class Tabelapiscofins {

    private int pis_codigo;
    private String pis_descricao;
    private int pis_tabela;
    private int dig_alteracao;

    public int getPis_codigo() {
        return pis_codigo;
    }

    public void setPis_codigo(int pis_codigo) {
        this.pis_codigo = pis_codigo;
    }

    public String getPis_descricao() {
        return pis_descricao;
    }

    public void setPis_descricao(String pis_descricao) {
        this.pis_descricao = pis_descricao;
    }

    public int getPis_tabela() {
        return pis_tabela;
    }

    public void setPis_tabela(int pis_tabela) {
        this.pis_tabela = pis_tabela;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    public Tabelapiscofins() {

    }

    /**
     * Argument order matches the table columns: pis_codigo, pis_descricao, pis_tabela,
     * dig_alteracao.
     */
    public Tabelapiscofins(int pis_codigo, String pis_descricao, int pis_tabela, int dig_alteracao) {
        this.pis_codigo = pis_codigo;
        this.pis_descricao = pis_descricao;
        this.pis_tabela = pis_tabela;
        this.dig_alteracao = dig_alteracao;
    }
}
