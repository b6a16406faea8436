/*
 * Plain data holder for one Unidades row, filled either through the empty constructor and the
 * setters or all at once through the full constructor, which UnidadesDAO calls for each row it
 * reads.
 */
package br.inf.nedel.digiadmvendas.dados;

/**
 * Classe DTO de Unidades
 */
public class Unidades {

    private int und_codigo;
    private String und_sigla;
    private String und_descricao;
    private int dig_alteracao;

    public int getUnd_codigo() {
        return und_codigo;
    }

    public void setUnd_codigo(int und_codigo) {
        this.und_codigo = und_codigo;
    }

    public String getUnd_sigla() {
        return und_sigla;
    }

    public void setUnd_sigla(String und_sigla) {
        this.und_sigla = und_sigla;
    }

    public String getUnd_descricao() {
        return und_descricao;
    }

    public void setUnd_descricao(String und_descricao) {
        this.und_descricao = und_descricao;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    public Unidades() {

    }

    /**
     * Argument order matches the table columns: und_codigo, und_sigla, und_descricao,
     * dig_alteracao.
     */
    public Unidades(int und_codigo, String und_sigla, String und_descricao, int dig_alteracao) {
        this.und_codigo = und_codigo;
        this.und_sigla = und_sigla;
        this.und_descricao = und_descricao;
        this.dig_alteracao = dig_alteracao;
    }
}
