/*
 * Carries one row of the Produtos table in memory: one private field per column, a getter and
 * setter for each, and two constructors. ProdutosDAO builds objects through the full constructor
 * when it reads a cursor. It reads them back through the getters when it builds ContentValues for
 * an update or insert. So field names, types and constructor order line up with the column
 * constants declared there. The object does no checking of its own, and whatever is set is written
 * to the database as given.
 */
package br.inf.nedel.digiadmvendas.dados;

/**
 * A plain mutable holder with no validation, equality or copying. Two objects with the same
 * prd_codigo stay distinct in Java, and only the table's primary key keeps codes unique in
 * storage.
 */
public class Produtos {
        /**
         * The primary-key value. ProdutosDAO.salvar, editar and deletar find their row by this
         * code, so changing it on an object makes those calls target a different row.
         */
        private int prd_codigo;
        private String prd_descricao;
        private String prd_origem;
        private String prd_complemento;
        private String prd_tipo;
        /**
         * The int fields (prd_unidade, prd_grupo, prd_subgrupo, and later dig_alteracao and
         * prd_grpacodigo) can't be null. After the no-arg constructor they read 0, and 0 is what
         * gets written to the table if they are never set.
         */
        private int prd_unidade;
        private int prd_grupo;
       private int prd_subgrupo;
        private String prd_ncm;
        /**
         * Boxed Double fields can hold null, which ContentValues.put stores as SQL NULL. A caller
         * that unboxes a getter result into a double gets a NullPointerException when the field
         * was never set.
         */
        private Double prd_venda;
        private Double prd_avista;
        private Double prd_peso;
        private Double prd_pesoliquido;
        private String prd_ativo;
        private String prd_fracionada;
        private String prd_barra;
        private Double prd_cubico;
        private Double prd_volume;
        private String prd_referencia;
        /**
         * The ordering key for ProdutosDAO.recuperarMaximo, which returns the row whose value here
         * is highest.
         */
        private int dig_alteracao;
        private int prd_grpacodigo;
        private Double prd_saldos;
        private Double prd_precopromo;
        /**
         * Kept as plain text, matching the TEXT column; no date parsing or format check happens on
         * it.
         */
        private String prd_dtvectopromo;
            /**
             * Its value becomes the String argument of the prd_codigo = ? clause in ProdutosDAO,
             * so 42 becomes "42".
             */
            public int getPrd_codigo( ) {
                        return prd_codigo;
                }
            public void setPrd_codigo(int pRd_codigo) {
                        prd_codigo = pRd_codigo;
                }
            public String getPrd_descricao( ) {
                        return prd_descricao;
                }
            public void setPrd_descricao(String pRd_descricao) {
                        prd_descricao = pRd_descricao;
                }
            public String getPrd_origem( ) {
                        return prd_origem;
                }
            public void setPrd_origem(String pRd_origem) {
                        prd_origem = pRd_origem;
                }
            public String getPrd_complemento( ) {
                        return prd_complemento;
                }
            public void setPrd_complemento(String pRd_complemento) {
                        prd_complemento = pRd_complemento;
                }
            public String getPrd_tipo( ) {
                        return prd_tipo;
                }
            public void setPrd_tipo(String pRd_tipo) {
                        prd_tipo = pRd_tipo;
                }
            public int getPrd_unidade( ) {
                        return prd_unidade;
                }
            public void setPrd_unidade(int pRd_unidade) {
                        prd_unidade = pRd_unidade;
                }
            public int getPrd_grupo( ) {
                        return prd_grupo;
                }
            public void setPrd_grupo(int pRd_grupo) {
                        prd_grupo = pRd_grupo;
                }
            public int getPrd_subgrupo( ) {
                        return prd_subgrupo;
                }
            public void setPrd_subgrupo(int pRd_subgrupo) {
                        prd_subgrupo = pRd_subgrupo;
                }
            public String getPrd_ncm( ) {
                        return prd_ncm;
                }
            public void setPrd_ncm(String pRd_ncm) {
                        prd_ncm = pRd_ncm;
                }
            public Double getPrd_venda( ) {
                        return prd_venda;
                }
            public void setPrd_venda(Double pRd_venda) {
                        prd_venda = pRd_venda;
                }
            public Double getPrd_avista( ) {
                        return prd_avista;
                }
            public void setPrd_avista(Double pRd_avista) {
                        prd_avista = pRd_avista;
                }
            public Double getPrd_peso( ) {
                        return prd_peso;
                }
            public void setPrd_peso(Double pRd_peso) {
                        prd_peso = pRd_peso;
                }
            public Double getPrd_pesoliquido( ) {
                        return prd_pesoliquido;
                }
            public void setPrd_pesoliquido(Double pRd_pesoliquido) {
                        prd_pesoliquido = pRd_pesoliquido;
                }
            public String getPrd_ativo( ) {
                        return prd_ativo;
                }
            public void setPrd_ativo(String pRd_ativo) {
                        prd_ativo = pRd_ativo;
                }
            public String getPrd_fracionada( ) {
                        return prd_fracionada;
                }
            public void setPrd_fracionada(String pRd_fracionada) {
                        prd_fracionada = pRd_fracionada;
                }
            public String getPrd_barra( ) {
                        return prd_barra;
                }
            public void setPrd_barra(String pRd_barra) {
                        prd_barra = pRd_barra;
                }
            public Double getPrd_cubico( ) {
                        return prd_cubico;
                }
            public void setPrd_cubico(Double pRd_cubico) {
                        prd_cubico = pRd_cubico;
                }
            public Double getPrd_volume( ) {
                        return prd_volume;
                }
            public void setPrd_volume(Double pRd_volume) {
                        prd_volume = pRd_volume;
                }
            public String getPrd_referencia( ) {
                        return prd_referencia;
                }
            public void setPrd_referencia(String pRd_referencia) {
                        prd_referencia = pRd_referencia;
                }
            public int getDig_alteracao( ) {
                        return dig_alteracao;
                }
            public void setDig_alteracao(int pDig_alteracao) {
                        dig_alteracao = pDig_alteracao;
                }
            public int getPrd_grpacodigo( ) {
                        return prd_grpacodigo;
                }
            public void setPrd_grpacodigo(int pRd_grpacodigo) {
                        prd_grpacodigo = pRd_grpacodigo;
                }
            public Double getPrd_saldos( ) {
                        return prd_saldos;
                }
            public void setPrd_saldos(Double pRd_saldos) {
                        prd_saldos = pRd_saldos;
                }
            public Double getPrd_precopromo( ) {
                        return prd_precopromo;
                }
            public void setPrd_precopromo(Double pRd_precopromo) {
                        prd_precopromo = pRd_precopromo;
                }
            public String getPrd_dtvectopromo( ) {
                        return prd_dtvectopromo;
                }
            public void setPrd_dtvectopromo(String pRd_dtvectopromo) {
                        prd_dtvectopromo = pRd_dtvectopromo;
                }
/**
 * Leaves every String and Double field null and every int field 0. Set the needed values before
 * saving, or those defaults go to the database.
 */
public Produtos() {
}
/**
 * Parameter order must match the positional call in ProdutosDAO.construirProdutosPorCursor.
 * Several neighbours share a type, such as the four Strings after prd_codigo and the run of
 * Doubles, so a reordering here would still compile but shift values into the wrong fields.
 */
public Produtos(int prd_codigo, String prd_descricao, String prd_origem, String prd_complemento, String prd_tipo, int prd_unidade, int prd_grupo, int prd_subgrupo, String prd_ncm, Double prd_venda, Double prd_avista, Double prd_peso, Double prd_pesoliquido, String prd_ativo, String prd_fracionada, String prd_barra, Double prd_cubico, Double prd_volume, String prd_referencia, int dig_alteracao, int prd_grpacodigo, Double prd_saldos, Double prd_precopromo, String prd_dtvectopromo) {
this.prd_codigo = prd_codigo;
this.prd_descricao = prd_descricao;
this.prd_origem = prd_origem;
this.prd_complemento = prd_complemento;
this.prd_tipo = prd_tipo;
this.prd_unidade = prd_unidade;
this.prd_grupo = prd_grupo;
this.prd_subgrupo = prd_subgrupo;
this.prd_ncm = prd_ncm;
this.prd_venda = prd_venda;
this.prd_avista = prd_avista;
this.prd_peso = prd_peso;
this.prd_pesoliquido = prd_pesoliquido;
this.prd_ativo = prd_ativo;
this.prd_fracionada = prd_fracionada;
this.prd_barra = prd_barra;
this.prd_cubico = prd_cubico;
this.prd_volume = prd_volume;
this.prd_referencia = prd_referencia;
this.dig_alteracao = dig_alteracao;
this.prd_grpacodigo = prd_grpacodigo;
this.prd_saldos = prd_saldos;
this.prd_precopromo = prd_precopromo;
this.prd_dtvectopromo = prd_dtvectopromo;
}
}
