/*
 * Stores Filiais records in a local SQLite table through a shared instance that holds a writable
 * database from PersistenceHelper. salvar updates by code and inserts when nothing matched, editar
 * only updates, and deletar and deletarTodos remove rows. The read methods append caller SQL text
 * to fixed queries and map each cursor row back to a Filiais through its thirteen-argument
 * constructor. getInstance replaces the instance once its database has been closed, so
 * fecharConexao needs no separate reset.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FiliaisDAO {
    public static final String NOME_TABELA = "Filiais";
    public static final String COLUNA_FL_CODIGO= "fl_codigo";
    public static final String COLUNA_FL_DESCRICAO= "fl_descricao";
    public static final String COLUNA_FL_CIDADE= "fl_cidade";
    public static final String COLUNA_FL_ENDERECO= "fl_endereco";
    public static final String COLUNA_FL_BAIRRO= "fl_bairro";
    public static final String COLUNA_FL_CEP= "fl_cep";
    public static final String COLUNA_FL_FONE= "fl_fone";
    public static final String COLUNA_FL_CNPJ= "fl_cnpj";
    public static final String COLUNA_FL_INSC_EST= "fl_insc_est";
    public static final String COLUNA_FL_ICMS= "fl_icms";
    public static final String COLUNA_FL_SUBSTITUICAO= "fl_substituicao";
    public static final String COLUNA_FL_CUMULATIVO= "fl_cumulativo";
    public static final String COLUNA_DIG_ALTERACAO= "dig_alteracao";

    /**
     * fl_codigo is the primary key, so each code has at most one row; salvar, editar and deletar
     * match rows by it alone.
     */
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Filiais(fl_codigo INTEGER,  fl_descricao TEXT,  fl_cidade INTEGER,  fl_endereco TEXT,  fl_bairro TEXT,  fl_cep TEXT,  fl_fone TEXT,  fl_cnpj TEXT,  fl_insc_est TEXT,  fl_icms TEXT,  fl_substituicao TEXT,  fl_cumulativo TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( fl_codigo ))";
    public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Filiais";
    /**
     * Same column order as SCRIPT_CRIACAO_TABELA and as the Filiais constructor parameters.
     */
    public static final String CAMPOS_TABELA = " fl_codigo ,  fl_descricao ,  fl_cidade ,  fl_endereco ,  fl_bairro ,  fl_cep ,  fl_fone ,  fl_cnpj ,  fl_insc_est ,  fl_icms ,  fl_substituicao ,  fl_cumulativo ,  dig_alteracao";


    private static FiliaisDAO instance;
    private SQLiteDatabase dataBase = null;

    /**
     * Construtor privado para impedir que a classe seja instanciada
     *
     * @param context
     */
    private FiliaisDAO(Context context) {
        PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
        dataBase = persistenceHelper.getWritableDatabase();

    }

    /**
     * A new DAO is built on the first call or when the held database is no longer open, e.g. after
     * fecharConexao; otherwise the existing one is returned and the context is ignored.
     */
    public static FiliaisDAO getInstance(Context context){
        if(instance == null || !instance.dataBase.isOpen()){
            instance = new FiliaisDAO(context);
        }
        return instance;
    }

    /**
     * Salva Filiais na base de dados
     * <br/>Se Filiais já existir, ela será atualizada
     * @param filiais
     */
    public void salvar(Filiais filiais){
        ContentValues valores = gerarContentValeuesFiliais(filiais);

        String[] valoresParaSubstituir = {String.valueOf(filiais.getFl_codigo())};
        // update returns the rows changed. For a code not yet stored, say 12, that is 0 and the
        // same values are inserted; for a stored code 12 it is 1 and no insert happens.
        long retorno = dataBase.update("Filiais",
                valores,
                "fl_codigo = ? ",
                valoresParaSubstituir);

        if(retorno <= 0) {
            dataBase.insert("Filiais", null, valores);
        }
    }

    /**
     * filtro follows WHERE and ordenacao follows ORDER BY as raw SQL, e.g. ("fl_cidade = 4",
     * "fl_descricao") lists rows with city 4 sorted by description. Pass "" to leave a part out,
     * while null fails at trim().
     */
    public List<Filiais> recuperarTodos(String filtro,String ordenacao){
        String queryReturnAll = "SELECT * FROM Filiais";
        if(!filtro.trim().equals("")){
            queryReturnAll += " WHERE "+filtro;
        }

        if(!ordenacao.trim().equals("")){
            queryReturnAll += " ORDER BY "+ordenacao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Filiais> filiais = construirFiliaisPorCursor(cursor);

        return filiais;
    }

    /**
     * count(*) always gives one row, so column 0 holds the total, 0 for an empty table or a filter
     * matching nothing; the cursor is closed in the finally block.
     */
    public Integer contarRegistro(String filtro){
        String queryReturnAll = "SELECT count(*) FROM Filiais";
        if(!filtro.trim().equals("")){
            queryReturnAll +=" WHERE "+filtro;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns at most one element, the row with the highest dig_alteracao; an empty table gives an
     * empty list.
     */
    public List<Filiais> recuperarMaximo(){
        String queryReturnAll = "SELECT * FROM Filiais ORDER BY dig_alteracao DESC LIMIT 1";

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Filiais> filiais = construirFiliaisPorCursor(cursor);

        return filiais;
    }


    /**
     * Deleta todos os Filiais
     */
    public void deletarTodos(String clausula){
        String queryDeletar = "DELETE FROM Filiais";

        // verifica se a cláusula não é vazia
        if(!clausula.trim().equals("") ){
            queryDeletar += " "+clausula;
        }

        dataBase.execSQL(queryDeletar);
    }



    /**
     * Deleta Filiais
     * @param filiais
     */
    public void deletar(Filiais filiais){
        // Only the code is read from the object; its other fields do not affect which row is
        // removed.
        String[] valoresParaSubstituir = {String.valueOf(filiais.getFl_codigo())};

        dataBase.delete("Filiais",
                        "fl_codigo = ? ",
                        valoresParaSubstituir);
    }

    /**
     * Efetua UPDATE na Filiais
     * @param filiais
     */
    public void editar(Filiais filiais){
        ContentValues valores = gerarContentValeuesFiliais(filiais);

        String[] valoresParaSubstituir = {String.valueOf(filiais.getFl_codigo())};

        // Unlike salvar, a code with no stored row inserts nothing.
        dataBase.update("Filiais",
                valores,
                "fl_codigo = ? ",
                valoresParaSubstituir);
    }



    /**
     * Leaves instance set; the next getInstance sees the closed database and builds a fresh DAO.
     */
    public void fecharConexao(){
        if (dataBase != null && dataBase.isOpen())
            dataBase.close();
    }

    private List<Filiais> construirFiliaisPorCursor(Cursor cursor){
        List<Filiais> Filiaiss = new ArrayList<Filiais>();

        if(cursor != null){
            try{
                // An empty result skips the loop and returns an empty list; the finally block
                // closes the cursor even when mapping a row throws.
                if(cursor.moveToFirst()){
                    do{

                        // Indices are found by name, so the mapping does not depend on the column
                        // order that SELECT * returns.
                        int indexFL_CODIGO = cursor.getColumnIndex(COLUNA_FL_CODIGO);
                        int indexFL_DESCRICAO = cursor.getColumnIndex(COLUNA_FL_DESCRICAO);
                        int indexFL_CIDADE = cursor.getColumnIndex(COLUNA_FL_CIDADE);
                        int indexFL_ENDERECO = cursor.getColumnIndex(COLUNA_FL_ENDERECO);
                        int indexFL_BAIRRO = cursor.getColumnIndex(COLUNA_FL_BAIRRO);
                        int indexFL_CEP = cursor.getColumnIndex(COLUNA_FL_CEP);
                        int indexFL_FONE = cursor.getColumnIndex(COLUNA_FL_FONE);
                        int indexFL_CNPJ = cursor.getColumnIndex(COLUNA_FL_CNPJ);
                        int indexFL_INSC_EST = cursor.getColumnIndex(COLUNA_FL_INSC_EST);
                        int indexFL_ICMS = cursor.getColumnIndex(COLUNA_FL_ICMS);
                        int indexFL_SUBSTITUICAO = cursor.getColumnIndex(COLUNA_FL_SUBSTITUICAO);
                        int indexFL_CUMULATIVO = cursor.getColumnIndex(COLUNA_FL_CUMULATIVO);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

                        int fl_codigo = cursor.getInt(indexFL_CODIGO);
                        String fl_descricao = cursor.getString(indexFL_DESCRICAO);
                        int fl_cidade = cursor.getInt(indexFL_CIDADE);
                        String fl_endereco = cursor.getString(indexFL_ENDERECO);
                        String fl_bairro = cursor.getString(indexFL_BAIRRO);
                        String fl_cep = cursor.getString(indexFL_CEP);
                        String fl_fone = cursor.getString(indexFL_FONE);
                        String fl_cnpj = cursor.getString(indexFL_CNPJ);
                        String fl_insc_est = cursor.getString(indexFL_INSC_EST);
                        String fl_icms = cursor.getString(indexFL_ICMS);
                        String fl_substituicao = cursor.getString(indexFL_SUBSTITUICAO);
                        String fl_cumulativo = cursor.getString(indexFL_CUMULATIVO);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);


                        Filiais filiais = new Filiais(fl_codigo,
                                fl_descricao,
                                fl_cidade,
                                fl_endereco,
                                fl_bairro,
                                fl_cep,
                                fl_fone,
                                fl_cnpj,
                                fl_insc_est,
                                fl_icms,
                                fl_substituicao,
                                fl_cumulativo,
                                 dig_alteracao);

                        Filiaiss.add(filiais);

                    }while(cursor.moveToNext());
                }
            }
            finally{
                cursor.close();
            }
        }
        return Filiaiss;
    }


    /**
     * The same map feeds both the update and the insert in salvar, and it includes fl_codigo, so
     * an update rewrites the key with its existing value.
     */
    private ContentValues gerarContentValeuesFiliais(Filiais Filiais){
        ContentValues values = new ContentValues();
        values.put(COLUNA_FL_CODIGO, Filiais.getFl_codigo());
        values.put(COLUNA_FL_DESCRICAO, Filiais.getFl_descricao());
        values.put(COLUNA_FL_CIDADE, Filiais.getFl_cidade());
        values.put(COLUNA_FL_ENDERECO, Filiais.getFl_endereco());
        values.put(COLUNA_FL_BAIRRO, Filiais.getFl_bairro());
        values.put(COLUNA_FL_CEP, Filiais.getFl_cep());
        values.put(COLUNA_FL_FONE, Filiais.getFl_fone());
        values.put(COLUNA_FL_CNPJ, Filiais.getFl_cnpj());
        values.put(COLUNA_FL_INSC_EST, Filiais.getFl_insc_est());
        values.put(COLUNA_FL_ICMS, Filiais.getFl_icms());
        values.put(COLUNA_FL_SUBSTITUICAO, Filiais.getFl_substituicao());
        values.put(COLUNA_FL_CUMULATIVO, Filiais.getFl_cumulativo());
        values.put(COLUNA_DIG_ALTERACAO, Filiais.getDig_alteracao());


        return values;
    }

}
