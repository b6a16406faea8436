/*
 * Carries the values of one cpg_ record as a mutable bean: fifteen private fields, each with a
 * getter and a setter, an empty constructor, and a constructor that sets all fields in declaration
 * order. No validation or derived values exist. The three decimal fields are boxed Double and may
 * be null, while the int fields hold 0 until set.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Cond_pgto {


    private int cpg_codigo    ;
    private String cpg_descricao    ;
    /**
     * cpg_acrescimo, cpg_desconto and cpg_valorminimo are boxed, so they stay null after the empty
     * constructor until a setter or the full constructor assigns them.
     */
    private Double cpg_acrescimo    ;
    private String cpg_altacrescimo    ;
    /**
     * Plain int fields such as this one can never be null; an unset value reads as 0.
     */
    private int  cpg_primeirovencto    ;
    private Double cpg_desconto    ;
    private String cpg_altdesconto    ;
    private String cpg_opcao    ;
    private int cpg_historico    ;
    private String cpg_pedeentrada    ;
    private int cpg_qtparcelas    ;
    private int cpg_intervalo    ;
    private String cpg_mostrar    ;
    private Double cpg_valorminimo    ;
    private int dig_alteracao    ;

    public int getCpg_codigo() {
        return cpg_codigo;
    }

    public void setCpg_codigo(int cpg_codigo) {
        this.cpg_codigo = cpg_codigo;
    }

    public String getCpg_descricao() {
        return cpg_descricao;
    }

    public void setCpg_descricao(String cpg_descricao) {
        this.cpg_descricao = cpg_descricao;
    }

    /**
     * Returns the boxed value as stored; assigning a null result to a primitive double throws
     * NullPointerException.
     */
    public Double getCpg_acrescimo() {
        return cpg_acrescimo;
    }

    public void setCpg_acrescimo(Double cpg_acrescimo) {
        this.cpg_acrescimo = cpg_acrescimo;
    }

    public String getCpg_altacrescimo() {
        return cpg_altacrescimo;
    }

    public void setCpg_altacrescimo(String cpg_altacrescimo) {
        this.cpg_altacrescimo = cpg_altacrescimo;
    }

    public int getCpg_primeirovencto() {
        return cpg_primeirovencto;
    }

    public void setCpg_primeirovencto(int cpg_primeirovencto) {
        this.cpg_primeirovencto = cpg_primeirovencto;
    }

    /**
     * Same boxing rule as the other Double getters: null is returned when nothing was set.
     */
    public Double getCpg_desconto() {
        return cpg_desconto;
    }

    public void setCpg_desconto(Double cpg_desconto) {
        this.cpg_desconto = cpg_desconto;
    }

    public String getCpg_altdesconto() {
        return cpg_altdesconto;
    }

    public void setCpg_altdesconto(String cpg_altdesconto) {
        this.cpg_altdesconto = cpg_altdesconto;
    }

    public String getCpg_opcao() {
        return cpg_opcao;
    }

    public void setCpg_opcao(String cpg_opcao) {
        this.cpg_opcao = cpg_opcao;
    }

    public int getCpg_historico() {
        return cpg_historico;
    }

    public void setCpg_historico(int cpg_historico) {
        this.cpg_historico = cpg_historico;
    }

    public String getCpg_pedeentrada() {
        return cpg_pedeentrada;
    }

    public void setCpg_pedeentrada(String cpg_pedeentrada) {
        this.cpg_pedeentrada = cpg_pedeentrada;
    }

    public int getCpg_qtparcelas() {
        return cpg_qtparcelas;
    }

    public void setCpg_qtparcelas(int cpg_qtparcelas) {
        this.cpg_qtparcelas = cpg_qtparcelas;
    }

    public int getCpg_intervalo() {
        return cpg_intervalo;
    }

    public void setCpg_intervalo(int cpg_intervalo) {
        this.cpg_intervalo = cpg_intervalo;
    }

    public String getCpg_mostrar() {
        return cpg_mostrar;
    }

    public void setCpg_mostrar(String cpg_mostrar) {
        this.cpg_mostrar = cpg_mostrar;
    }

    /**
     * Returns null until set, like the other Double getters.
     */
    public Double getCpg_valorminimo() {
        return cpg_valorminimo;
    }

    public void setCpg_valorminimo(Double cpg_valorminimo) {
        this.cpg_valorminimo = cpg_valorminimo;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    /**
     * Leaves every int field at 0 and every String and Double field at null until the setters run.
     */
    public Cond_pgto() {
    }

    /**
     * Parameters follow field declaration order and are matched by position only. Many neighbours
     * share a type, such as cpg_qtparcelas and cpg_intervalo, both int, so swapped arguments
     * compile without warning and store values in the wrong fields.
     */
    public Cond_pgto(int cpg_codigo, String cpg_descricao, Double cpg_acrescimo, String cpg_altacrescimo, int cpg_primeirovencto, Double cpg_desconto, String cpg_altdesconto, String cpg_opcao, int cpg_historico, String cpg_pedeentrada, int cpg_qtparcelas, int cpg_intervalo, String cpg_mostrar, Double cpg_valorminimo, int dig_alteracao) {
        this.cpg_codigo = cpg_codigo;
        this.cpg_descricao = cpg_descricao;
        this.cpg_acrescimo = cpg_acrescimo;
        this.cpg_altacrescimo = cpg_altacrescimo;
        this.cpg_primeirovencto = cpg_primeirovencto;
        this.cpg_desconto = cpg_desconto;
        this.cpg_altdesconto = cpg_altdesconto;
        this.cpg_opcao = cpg_opcao;
        this.cpg_historico = cpg_historico;
        this.cpg_pedeentrada = cpg_pedeentrada;
        this.cpg_qtparcelas = cpg_qtparcelas;
        this.cpg_intervalo = cpg_intervalo;
        this.cpg_mostrar = cpg_mostrar;
        this.cpg_valorminimo = cpg_valorminimo;
        this.dig_alteracao = dig_alteracao;
    }



}
