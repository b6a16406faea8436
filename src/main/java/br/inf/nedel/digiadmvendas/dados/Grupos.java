/*
 * Holds two int values, gru_codigo and dig_alteracao, with plain getters and setters and no other
 * logic; the no-argument constructor leaves both at 0, and the other sets both.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Grupos {

    private int gru_codigo;
    private int dig_alteracao;


    public int getGru_codigo() {
        return  gru_codigo;
    }

    public void setGru_codigo(int gru_codigo) {
        this.gru_codigo = gru_codigo;
    }

    public int getDig_alteracao() {
        return  dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    public Grupos() {
    }

    public Grupos(int gru_codigo,
                 int dig_alteracao) {
    this.gru_codigo = gru_codigo;
    this.dig_alteracao = dig_alteracao;
    }

}
