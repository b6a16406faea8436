/*
 * Holds one product filter row in memory, tagged with a fil_computador text value on top of the
 * fields V_filtro_produtos carries: a sequence number, a branch code, three text fields and a
 * dig_alteracao integer. It has only plain getters, setters and two constructors, and it does no
 * validation.
 */
package br.inf.nedel.digiadmvendas.dados;

public class V_filtro_produtos_computador {
	private String fil_computador;
    private int fil_sequ;
    private int fil_filial;
    private String fil_campo;
    private String fil_operacao;
    private String fil_filtro;
    private int dig_alteracao;


    public String getFil_computador() {
        return fil_computador;
    }

    public void setFil_computador(String fil_computador) {
        this.fil_computador = fil_computador;
    }

    public int getFil_sequ() {
        return fil_sequ;
    }

    public void setFil_sequ(int fil_sequ) {
        this.fil_sequ = fil_sequ;
    }

    public int getFil_filial() {
        return fil_filial;
    }

    public void setFil_filial(int fil_filial) {
        this.fil_filial = fil_filial;
    }

    public String getFil_campo() {
        return fil_campo;
    }

    public void setFil_campo(String fil_campo) {
        this.fil_campo = fil_campo;
    }

    public String getFil_operacao() {
        return fil_operacao;
    }

    public void setFil_operacao(String fil_operacao) {
        this.fil_operacao = fil_operacao;
    }

    public String getFil_filtro() {
        return fil_filtro;
    }

    public void setFil_filtro(String fil_filtro) {
        this.fil_filtro = fil_filtro;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }

    /**
     * Leaves fil_computador and the other String fields null, and the int fields at 0, until they
     * are set.
     */
    public V_filtro_produtos_computador(){}

    /**
     * Takes fil_computador first, then the remaining values in the same order as the
     * V_filtro_produtos constructor.
     */
    public V_filtro_produtos_computador(
            String fil_computador,
            int fil_sequ,
            int fil_filial,
            String fil_campo,
            String fil_operacao,
            String fil_filtro,
            int dig_alteracao){
        this.fil_computador = fil_computador;
        this.fil_sequ = fil_sequ;
        this.fil_filial = fil_filial;
        this.fil_campo = fil_campo;
        this.fil_operacao = fil_operacao;
        this.fil_filtro = fil_filtro;
        this.dig_alteracao = dig_alteracao;
    }

}
