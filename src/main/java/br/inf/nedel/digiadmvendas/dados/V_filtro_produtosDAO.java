/*
 * Persists V_filtro_produtos objects in the V_filtro_produtos SQLite table, where fil_sequ alone
 * is the primary key and fil_campo, fil_operacao and fil_filtro are text columns. One shared DAO
 * keeps a writable handle from PersistenceHelper, and each public method runs its SQL on it.
 * Before a write, gerarContentValeuesV_filtro_produtos turns an object into ContentValues. After a
 * read, construirV_filtro_produtosPorCursor turns the cursor into a list and closes it.
 * fecharConexao closes the handle and clears the shared instance, so the next getInstance call
 * opens a fresh one.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_filtro_produtosDAO {
    public static final String NOME_TABELA = "V_filtro_produtos";

    public static final String COLUNA_FIL_SEQU = "fil_sequ";
    public static final String COLUNA_FIL_FILIAL = "fil_filial";
    public static final String COLUNA_FIL_CAMPO = "fil_campo";
    public static final String COLUNA_FIL_OPERACAO = "fil_operacao";
    public static final String COLUNA_FIL_FILTRO = "fil_filtro";
    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

    public static final String CAMPOS_TABELA = " "+COLUNA_FIL_SEQU
            +" ,  "+COLUNA_FIL_FILIAL
            +" ,  "+COLUNA_FIL_CAMPO
            +" ,  "+COLUNA_FIL_OPERACAO
            +" ,  "+COLUNA_FIL_FILTRO
            +" ,  "+COLUNA_DIG_ALTERACAO;


    /**
     * Only fil_sequ is the key, so two filters with the same fil_filial but different sequence
     * numbers are separate rows.
     */
    public static final String SCRIPT_CRIACAO_TABELA =
            "CREATE TABLE "+NOME_TABELA+"(" +
                    COLUNA_FIL_SEQU +" INTEGER,  "+
                    COLUNA_FIL_FILIAL +" INTEGER,  "+
                    COLUNA_FIL_CAMPO +" TEXT,  "+
                    COLUNA_FIL_OPERACAO +" TEXT,  "+
                    COLUNA_FIL_FILTRO +" TEXT,  "+
                    COLUNA_DIG_ALTERACAO +" INTEGER,  "+
                    "PRIMARY KEY( "+COLUNA_FIL_SEQU+" ))";

    public static final String SCRIPT_DELECAO_TABELA =
            "DROP TABLE IF EXISTS "+NOME_TABELA;


    /**
     * Cleared only by fecharConexao, which is the only way getInstance will build a new DAO after
     * the first one.
     */
    private static V_filtro_produtosDAO instance;
    private SQLiteDatabase dataBase = null;


    private V_filtro_produtosDAO(Context context){
        PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
        dataBase = persistenceHelper.getWritableDatabase();
    }

    /**
     * Checks only for null, not whether the handle is open. The first call's context is used, and
     * later contexts are ignored until fecharConexao resets the instance.
     */
    public static V_filtro_produtosDAO getInstance(Context context){
        if (instance==null){
            instance = new V_filtro_produtosDAO(context);
        }
        return instance;
    }

    /**
     * Runs an UPDATE on fil_sequ and inserts only when no row was changed. Example: saving
     * fil_sequ 7 when row 7 exists overwrites its fields; otherwise a new row 7 is added.
     */
    public void salvar(V_filtro_produtos v_filtro_produtos){

        ContentValues valores = gerarContentValeuesV_filtro_produtos(v_filtro_produtos);

        String[] valoresParaSubstituir = {
                String.valueOf(v_filtro_produtos.getFil_sequ())};

        if( dataBase.update(NOME_TABELA,valores,
                COLUNA_FIL_SEQU +" = ? ",valoresParaSubstituir) <=0 )
        {
            dataBase.insert(NOME_TABELA, null, valores);
        }

    }

    /**
     * condicao and ordenacao must be non-null. A blank value drops its WHERE or ORDER BY clause,
     * and any other text is inserted verbatim.
     */
    public List<V_filtro_produtos> recuperarTodos(String condicao, String ordenacao){

        String queryReturnAll="SELECT * FROM "+NOME_TABELA;

        if (!condicao.trim().equals("")){
            queryReturnAll+= " WHERE "+condicao;
        }
        if (!ordenacao.trim().equals("")){
            queryReturnAll+=" ORDER BY "+ordenacao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
        List<V_filtro_produtos> v_filtro_produtos =construirV_filtro_produtosPorCursor(cursor);


        return v_filtro_produtos;
    }

    public Integer contarRegistro(String condicao){
        String queryReturnAll="SELECT count(*) FROM "+NOME_TABELA;

        if (!condicao.trim().equals("")){
            queryReturnAll+= " WHERE "+condicao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
        try {
            // count(*) returns one row even for an empty table, so moveToFirst succeeds and the
            // result there is 0.
            cursor.moveToFirst();

            return cursor.getInt(0);
        } finally {
            cursor.close();
        }

    }

    /**
     * Yields the single row with the highest dig_alteracao, or an empty list when the table has no
     * rows. Rows tied on dig_alteracao are not ordered further.
     */
    public List<V_filtro_produtos> recuperarMaximo(){
        String queryReturnAll="SELECT * FROM "+NOME_TABELA+" ORDER BY dig_alteracao DESC LIMIT 1";

        Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
        List<V_filtro_produtos> v_filtro_produtos =construirV_filtro_produtosPorCursor(cursor);

        return v_filtro_produtos;
    }

    /**
     * The condition follows DELETE FROM after one space, with no WHERE added, so it must carry its
     * own keyword, e.g. "WHERE fil_filial = 2". A blank condition deletes all rows.
     */
    public void deletarTodos(String condicao){
        String queryDeletar = "DELETE FROM "+NOME_TABELA;
        if (!condicao.trim().equals("")){
            queryDeletar+=" "+condicao;
        }

        dataBase.execSQL(queryDeletar);
    }

    /**
     * Matches on fil_sequ only; the object's other fields play no part.
     */
    public void deletar(V_filtro_produtos v_filtro_produtos){
        String[] valoresParaSubstituir = {
                String.valueOf(v_filtro_produtos.getFil_sequ())};

        dataBase.delete(NOME_TABELA,
                COLUNA_FIL_SEQU +" = ? ",valoresParaSubstituir);

    }

    /**
     * Updates by fil_sequ without salvar's insert fallback, so finding no matching row means no
     * change.
     */
    public void editar(V_filtro_produtos v_filtro_produtos){

        ContentValues valores = gerarContentValeuesV_filtro_produtos(v_filtro_produtos);

        String[] valoresParaSubstituir = {
                String.valueOf(v_filtro_produtos.getFil_sequ())};

        dataBase.update(NOME_TABELA,valores,
                COLUNA_FIL_SEQU +" = ? ",valoresParaSubstituir);

    }

    public void fecharConexao(){
        if (dataBase!=null && dataBase.isOpen())
        dataBase.close();
        // Clearing the instance makes the next getInstance reopen the database instead of
        // returning this DAO with its closed handle.
        instance = null;
    }


    /**
     * Closes the cursor whether or not reading succeeds. A null cursor, or one with no rows, gives
     * an empty list.
     */
    private List<V_filtro_produtos> construirV_filtro_produtosPorCursor(Cursor cursor){


        List<V_filtro_produtos> V_filtro_produtoss = new ArrayList<V_filtro_produtos>();
        if (cursor!=null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Indexes are resolved by name for each row, so the result does not depend
                        // on the column order of SELECT *.
                        int indexFIL_SEQU= cursor.getColumnIndex(COLUNA_FIL_SEQU);
                        int indexFIL_FILIAL= cursor.getColumnIndex(COLUNA_FIL_FILIAL);
                        int indexFIL_CAMPO= cursor.getColumnIndex(COLUNA_FIL_CAMPO);
                        int indexFIL_OPERACAO= cursor.getColumnIndex(COLUNA_FIL_OPERACAO);
                        int indexFIL_FILTRO= cursor.getColumnIndex(COLUNA_FIL_FILTRO);
                        int indexDIG_ALTERACAO= cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

                        int fil_sequ = cursor.getInt(indexFIL_SEQU);
                        int fil_filial = cursor.getInt(indexFIL_FILIAL);
                        String fil_campo = cursor.getString(indexFIL_CAMPO);
                        String fil_operacao = cursor.getString(indexFIL_OPERACAO);
                        String fil_filtro = cursor.getString(indexFIL_FILTRO);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

                        V_filtro_produtos v_filtro_produtos = new V_filtro_produtos(fil_sequ,
                                fil_filial,fil_campo,fil_operacao,fil_filtro,
                                dig_alteracao);

                        V_filtro_produtoss.add(v_filtro_produtos);

                    } while (cursor.moveToNext());
                }
            }finally {
               cursor.close();
            }
        }

        return  V_filtro_produtoss;
    }

    /**
     * fil_sequ is included, so an insert stores the object's own sequence number and an update
     * rewrites the key with the value it matched on.
     */
    private ContentValues gerarContentValeuesV_filtro_produtos(V_filtro_produtos v_filtro_produtos){

        ContentValues values =  new ContentValues();
        values.put(COLUNA_FIL_SEQU,v_filtro_produtos.getFil_sequ());
        values.put(COLUNA_FIL_FILIAL,v_filtro_produtos.getFil_filial());
        values.put(COLUNA_FIL_CAMPO,v_filtro_produtos.getFil_campo());
        values.put(COLUNA_FIL_OPERACAO,v_filtro_produtos.getFil_operacao());
        values.put(COLUNA_FIL_FILTRO,v_filtro_produtos.getFil_filtro());
        values.put(COLUNA_DIG_ALTERACAO,v_filtro_produtos.getDig_alteracao());

        return values;

    }

}
