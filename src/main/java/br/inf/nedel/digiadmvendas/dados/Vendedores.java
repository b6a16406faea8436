/*
 * Holds one seller row from the Vendedores table: code, name, active flag and dig_alteracao, the
 * value VendedoresDAO.recuperarMaximo sorts on to pick its row. The getters and setters read and
 * write the fields directly.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Vendedores {

    private int ven_codigo;
    private String ven_nome;
    private String ven_ativo;
    private int dig_alteracao;

    /**
     * Leaves the ints at 0 and the strings null until the setters fill them.
     */
    public Vendedores(){

    }

    public Vendedores(int ven_codigo,String ven_nome,String ven_ativo,int dig_alteracao){
        this.ven_codigo = ven_codigo;
        this.ven_nome = ven_nome;
        this.ven_ativo = ven_ativo;
        this.dig_alteracao = dig_alteracao;
    }
    public int getVen_codigo() {
        return ven_codigo;
    }

    public void setVen_codigo(int ven_codigo) {
        this.ven_codigo = ven_codigo;
    }

    public String getVen_nome() {
        return ven_nome;
    }

    public void setVen_nome(String ven_nome) {
        this.ven_nome = ven_nome;
    }

    public String getVen_ativo() {
        return ven_ativo;
    }

    public void setVen_ativo(String ven_ativo) {
        this.ven_ativo = ven_ativo;
    }

    public int getDig_alteracao() {
        return dig_alteracao;
    }

    public void setDig_alteracao(int dig_alteracao) {
        this.dig_alteracao = dig_alteracao;
    }
}
