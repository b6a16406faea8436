/*
 * Stores and reads rows of the V_filtro_condpgto SQLite table, each a pair of integer codes plus a
 * dig_alteracao integer, keyed jointly by fcpg_filial and fcpg_condpgto. One shared DAO keeps a
 * writable database handle from PersistenceHelper, and every public method runs its SQL on that
 * handle. Before a write, gerarContentValeuesV_filtro_condpgto turns an object into ContentValues.
 * After a read, construirV_filtro_condpgtoPorCursor turns the cursor rows back into objects and
 * closes the cursor. Once fecharConexao closes the handle, callers must fetch the DAO again
 * through getInstance before using it.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_filtro_condpgtoDAO {
    public static final String NOME_TABELA = "V_filtro_condpgto";

    public static final String COLUNA_FCPG_FILIAL = "fcpg_filial";
    public static final String COLUNA_FCPG_CONDPGTO = "fcpg_condpgto";
    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

    /**
     * Comma-separated list of the three column names, in the same order as the CREATE TABLE
     * script.
     */
    public static final String CAMPOS_TABELA = " "+COLUNA_FCPG_FILIAL
            +" ,  "+COLUNA_FCPG_CONDPGTO
            +" ,  "+COLUNA_DIG_ALTERACAO;


    /**
     * The composite primary key allows at most one row per fcpg_filial and fcpg_condpgto pair, and
     * salvar, deletar and editar all match on exactly these two columns.
     */
    public static final String SCRIPT_CRIACAO_TABELA =
            "CREATE TABLE "+NOME_TABELA+"(" +
                    COLUNA_FCPG_FILIAL +" INTEGER,  "+
                    COLUNA_FCPG_CONDPGTO +" INTEGER,  "+
                    COLUNA_DIG_ALTERACAO +" INTEGER,  "+
                    "PRIMARY KEY( "+COLUNA_FCPG_FILIAL +" , "+COLUNA_FCPG_CONDPGTO+" ))";

    public static final String SCRIPT_DELECAO_TABELA =
            "DROP TABLE IF EXISTS "+NOME_TABELA;


    /**
     * Shared by every caller; getInstance replaces it when its database handle has been closed.
     */
    private static V_filtro_condpgtoDAO instance;
    /**
     * Opened once per DAO object in the constructor and closed only by fecharConexao.
     */
    private SQLiteDatabase dataBase = null;


    private V_filtro_condpgtoDAO(Context context){
        PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
        dataBase = persistenceHelper.getWritableDatabase();
    }

    /**
     * Only the first call's context opens the database. Later calls return the same object and
     * ignore their context argument, unless its database has been closed.
     */
    public static V_filtro_condpgtoDAO getInstance(Context context){
        if (instance==null || !instance.dataBase.isOpen()){
            instance = new V_filtro_condpgtoDAO(context);
        }
        return instance;
    }

    /**
     * Saves by upsert: it first runs an UPDATE matching both key columns, and inserts only when no
     * row was changed. Example: saving filial 1, condpgto 5 overwrites the existing (1,5) row, or
     * adds it if there is none.
     */
    public void salvar(V_filtro_condpgto v_filtro_condpgto){

        ContentValues valores = gerarContentValeuesV_filtro_condpgto(v_filtro_condpgto);

        // Key values are passed as String bind arguments, in the same order as the two ?
        // placeholders below.
        String[] valoresParaSubstituir = {
                String.valueOf(v_filtro_condpgto.getFcpg_filial()),
                String.valueOf(v_filtro_condpgto.getFcpg_condpgto())};

        if( dataBase.update(NOME_TABELA,valores,
                COLUNA_FCPG_FILIAL +" = ? "+" AND "+
                COLUNA_FCPG_CONDPGTO +" = ? ",valoresParaSubstituir) <=0 )
        {
            dataBase.insert(NOME_TABELA, null, valores);
        }

    }

    /**
     * Appends condicao verbatim as the WHERE clause and ordenacao as the ORDER BY clause. Both
     * must be non-null, and a blank string leaves its clause out. Example: condicao "fcpg_filial =
     * 2" with ordenacao "" gives SELECT * FROM V_filtro_condpgto WHERE fcpg_filial = 2.
     */
    public List<V_filtro_condpgto> recuperarTodos(String condicao, String ordenacao){

        String queryReturnAll="SELECT * FROM "+NOME_TABELA;

        if (!condicao.trim().equals("")){
            queryReturnAll+= " WHERE "+condicao;
        }
        if (!ordenacao.trim().equals("")){
            queryReturnAll+=" ORDER BY "+ordenacao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
        List<V_filtro_condpgto> v_filtro_condpgto =construirV_filtro_condpgtoPorCursor(cursor);


        return v_filtro_condpgto;
    }

    /**
     * Counts the rows matching condicao, with the same rule as recuperarTodos: a blank condicao
     * counts every row.
     */
    public Integer contarRegistro(String condicao){
        String queryReturnAll="SELECT count(*) FROM "+NOME_TABELA;

        if (!condicao.trim().equals("")){
            queryReturnAll+= " WHERE "+condicao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
        try {
            // count(*) always yields exactly one row, so the first row exists even for an empty
            // table, where the value is 0.
            cursor.moveToFirst();

            return cursor.getInt(0);
        } finally {
            cursor.close();
        }

    }

    /**
     * Returns a list of at most one element: the row with the largest dig_alteracao, or an empty
     * list when the table is empty.
     */
    public List<V_filtro_condpgto> recuperarMaximo(){
        String queryReturnAll="SELECT * FROM "+NOME_TABELA+" ORDER BY dig_alteracao DESC LIMIT 1";

        Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
        List<V_filtro_condpgto> v_filtro_condpgto =construirV_filtro_condpgtoPorCursor(cursor);

        return v_filtro_condpgto;
    }

    /**
     * Appends condicao after a single space with no WHERE keyword, so the caller must supply the
     * whole clause, e.g. "WHERE fcpg_filial = 3". A blank condicao deletes every row.
     */
    public void deletarTodos(String condicao){
        String queryDeletar = "DELETE FROM "+NOME_TABELA;
        if (!condicao.trim().equals("")){
            queryDeletar+=" "+condicao;
        }

        dataBase.execSQL(queryDeletar);
    }

    /**
     * Removes the row whose two key columns match the object's. The object's other fields are
     * ignored, and finding no matching row is not an error.
     */
    public void deletar(V_filtro_condpgto v_filtro_condpgto){
        String[] valoresParaSubstituir = {
                String.valueOf(v_filtro_condpgto.getFcpg_filial()),
                String.valueOf(v_filtro_condpgto.getFcpg_condpgto())};

        dataBase.delete(NOME_TABELA,
                COLUNA_FCPG_FILIAL +" = ? "+" AND "+
                COLUNA_FCPG_CONDPGTO +" = ? ",valoresParaSubstituir);

    }

    /**
     * Updates the row with the object's key; unlike salvar it never inserts, so a missing row
     * leaves the table unchanged.
     */
    public void editar(V_filtro_condpgto v_filtro_condpgto){

        ContentValues valores = gerarContentValeuesV_filtro_condpgto(v_filtro_condpgto);

        String[] valoresParaSubstituir = {
                String.valueOf(v_filtro_condpgto.getFcpg_filial()),
                String.valueOf(v_filtro_condpgto.getFcpg_condpgto())};

        dataBase.update(NOME_TABELA,valores,
                COLUNA_FCPG_FILIAL +" = ? "+" AND "+
                COLUNA_FCPG_CONDPGTO +" = ? ",valoresParaSubstituir);

    }

    /**
     * Closes the shared handle but leaves the static instance set. On its next call, getInstance
     * sees the closed handle and builds a new DAO.
     */
    public void fecharConexao(){
        if (dataBase!=null && dataBase.isOpen())
        dataBase.close();
    }


    /**
     * Reads every cursor row into a new list and closes the cursor in the finally block, so
     * callers must not use it afterwards. A null or empty cursor yields an empty list.
     */
    private List<V_filtro_condpgto> construirV_filtro_condpgtoPorCursor(Cursor cursor){


        List<V_filtro_condpgto> V_filtro_condpgtos = new ArrayList<V_filtro_condpgto>();
        if (cursor!=null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes are looked up by name, so the mapping does not depend on
                        // the column order that SELECT * returns.
                        int indexFCPG_FILIAL= cursor.getColumnIndex(COLUNA_FCPG_FILIAL);
                        int indexFCPG_CONDPGTO= cursor.getColumnIndex(COLUNA_FCPG_CONDPGTO);
                        int indexDIG_ALTERACAO= cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

                        int fcpg_filial = cursor.getInt(indexFCPG_FILIAL);
                        int fcpg_condpgto = cursor.getInt(indexFCPG_CONDPGTO);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

                        V_filtro_condpgto v_filtro_condpgto = new V_filtro_condpgto(fcpg_filial,
                                fcpg_condpgto,
                                dig_alteracao);

                        V_filtro_condpgtos.add(v_filtro_condpgto);

                    } while (cursor.moveToNext());
                }
            }finally {
               cursor.close();
            }
        }

        return  V_filtro_condpgtos;
    }

    /**
     * The key columns are included too, so an update rewrites them with the same values it matched
     * on.
     */
    private ContentValues gerarContentValeuesV_filtro_condpgto(V_filtro_condpgto v_filtro_condpgto){

        ContentValues values =  new ContentValues();
        values.put(COLUNA_FCPG_FILIAL,v_filtro_condpgto.getFcpg_filial());
        values.put(COLUNA_FCPG_CONDPGTO,v_filtro_condpgto.getFcpg_condpgto());
        values.put(COLUNA_DIG_ALTERACAO,v_filtro_condpgto.getDig_alteracao());

        return values;

    }

}
