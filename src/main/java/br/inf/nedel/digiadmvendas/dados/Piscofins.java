/*
 * Holds one row of the Piscofins table as a plain Java object: its fields match that table's
 * columns name for name and in the same order, with a getter and setter for each and a constructor
 * that fills them all at once.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Piscofins {
        /**
         * Together with pis_enquadramento this mirrors the table's composite key, so two objects
         * stand for the same row only when both values match.
         */
        private int pis_codigo;
        private int pis_enquadramento;
        /**
         * Rates are boxed Double, so they stay null until set, while the int fields default to 0.
         */
        private Double pis_pis;
        private Double pis_pisentrada;
        private String pis_cstpis;
        private String pis_cstpisentrada;
        private Double pis_cofins;
        private Double pis_cofinsentrada;
        private String pis_cstcofins;
        private String pis_cstcofinsentrada;
        private int dig_alteracao;

    public int getPis_codigo() {
        return pis_codigo;
    }

    public void setPis_codigo(int pis_codigo) {
        this.pis_codigo = pis_codigo;
    }

    public int getPis_enquadramento() {
        return pis_enquadramento;
    }

    public void setPis_enquadramento(int pis_enquadramento) {
        this.pis_enquadramento = pis_enquadramento;
    }

    /**
     * Returns the boxed value, so unboxing it into a double throws NullPointerException when the
     * field was never set.
     */
    public Double getPis_pis() {
        return pis_pis;
    }

    public void setPis_pis(Double pis_pis) {
        this.pis_pis = pis_pis;
    }

    public Double getPis_pisentrada() {
        return pis_pisentrada;
    }

    public void setPis_pisentrada(Double pis_pisentrada) {
        this.pis_pisentrada = pis_pisentrada;
    }

    public String getPis_cstpis() {
        return pis_cstpis;
    }

    public void setPis_cstpis(String pis_cstpis) {
        this.pis_cstpis = pis_cstpis;
    }

    public String getPis_cstpisentrada() {
        return pis_cstpisentrada;
    }

    public void setPis_cstpisentrada(String pis_cstpisentrada) {
        this.pis_cstpisentrada = pis_cstpisentrada;
    }

    public Double getPis_cofins() {
        return pis_cofins;
    }

    public void setPis_cofins(Double pis_cofins) {
        this.pis_cofins = pis_cofins;
    }

    public Double getPis_cofinsentrada() {
        return pis_cofinsentrada;
    }

    public void setPis_cofinsentrada(Double pis_cofinsentrada) {
        this.pis_cofinsentrada = pis_cofinsentrada;
    }

    public String getPis_cstcofins() {
        return pis_cstcofins;
    }

    public void setPis_cstcofins(String pis_cstcofins) {
        this.pis_cstcofins = pis_cstcofins;
    }

    public String getPis_cstcofinsentrada() {
        return pis_cstcofinsentrada;
    }

    public void setPis_cstcofinsentrada(String pis_cstcofinsentrada) {
        this.pis_cstcofinsentrada = pis_cstcofinsentrada;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }


    /**
     * Leaves the Double and String fields null and the int fields 0; callers fill them through the
     * setters.
     */
    public Piscofins(){

    }

    /**
     * Takes all eleven values in column order. Four pairs of same-typed parameters sit next to
     * each other, so swapping the two values of a pair compiles without error and stores them in
     * the wrong fields.
     */
    public Piscofins(int pis_codigo, int pis_enquadramento, Double pis_pis, Double pis_pisentrada, String pis_cstpis, String pis_cstpisentrada, Double pis_cofins, Double pis_cofinsentrada, String pis_cstcofins, String pis_cstcofinsentrada, int dig_alteracao) {
            this.pis_codigo = pis_codigo;
            this.pis_enquadramento = pis_enquadramento;
            this.pis_pis = pis_pis;
            this.pis_pisentrada = pis_pisentrada;
            this.pis_cstpis = pis_cstpis;
            this.pis_cstpisentrada = pis_cstpisentrada;
            this.pis_cofins = pis_cofins;
            this.pis_cofinsentrada = pis_cofinsentrada;
            this.pis_cstcofins = pis_cstcofins;
            this.pis_cstcofinsentrada = pis_cstcofinsentrada;
            this.dig_alteracao = dig_alteracao;
    }
}
