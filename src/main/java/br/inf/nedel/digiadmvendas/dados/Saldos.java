/*
 * Holds one record of six values: prd_codigo, sld_filial and dig_alteracao as ints, and three
 * quantities as Doubles. Each value has a getter and setter, and the class has an empty and a full
 * constructor; it does no validation of its own.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Saldos {
        private int prd_codigo;
        private int sld_filial;
        /**
         * The Double fields can stay null, and unboxing a null getter result into a double throws
         * NullPointerException.
         */
        private Double sld_quantidade;
        private int dig_alteracao;
        private Double sld_qtdvendida;
        private Double sld_qtdfutura;
            public int getPrd_codigo( ) {
                        return prd_codigo;
                }
            public void setPrd_codigo(int pRd_codigo) {
                        prd_codigo = pRd_codigo;
                }
            public int getSld_filial( ) {
                        return sld_filial;
                }
            public void setSld_filial(int sLd_filial) {
                        sld_filial = sLd_filial;
                }
            public Double getSld_quantidade( ) {
                        return sld_quantidade;
                }
            public void setSld_quantidade(Double sLd_quantidade) {
                        sld_quantidade = sLd_quantidade;
                }
            public int getDig_alteracao( ) {
                        return dig_alteracao;
                }
            public void setDig_alteracao(int pDig_alteracao) {
                        dig_alteracao = pDig_alteracao;
                }
            public Double getSld_qtdvendida( ) {
                        return sld_qtdvendida;
                }
            public void setSld_qtdvendida(Double sLd_qtdvendida) {
                        sld_qtdvendida = sLd_qtdvendida;
                }
            public Double getSld_qtdfutura( ) {
                        return sld_qtdfutura;
                }
            public void setSld_qtdfutura(Double sLd_qtdfutura) {
                        sld_qtdfutura = sLd_qtdfutura;
                }
/**
 * Leaves the int fields at 0 and the Double fields null until they are set.
 */
public Saldos() {
}
/**
 * Arguments are taken in the order the fields are declared above. sld_quantidade, sld_qtdvendida
 * and sld_qtdfutura share a type, so swapping them at a call site still compiles but mixes the
 * values.
 */
public Saldos(int prd_codigo, int sld_filial, Double sld_quantidade, int dig_alteracao, Double sld_qtdvendida, Double sld_qtdfutura) {
this.prd_codigo = prd_codigo;
this.sld_filial = sld_filial;
this.sld_quantidade = sld_quantidade;
this.dig_alteracao = dig_alteracao;
this.sld_qtdvendida = sld_qtdvendida;
this.sld_qtdfutura = sld_qtdfutura;
}
}
