/*
 * Maps rows of the SQLite table Cidades to Cidades objects and back, through one shared writable
 * database handle. A caller gets the single instance with getInstance, which opens the database
 * through PersistenceHelper on first use. Writes turn a Cidades into ContentValues, and reads turn
 * a cursor into a list. fecharConexao closes the handle and clears the instance, so the next
 * getInstance opens a fresh one. The two SCRIPT constants hold the DROP and CREATE statements for
 * this table.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CidadesDAO {
 
    public static final String NOME_TABELA = "Cidades";

    public static final String COLUNA_CID_CODIGO = "cid_codigo";
    public static final String COLUNA_CID_NOME = "cid_nome";
    public static final String COLUNA_CID_UF = "cid_uf";
    public static final String COLUNA_CID_CEP = "cid_cep";
    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";


    /**
     * Lists the five column names, comma-separated with padding spaces, in the same order as the
     * columns in SCRIPT_CRIACAO_TABELA.
     */
    public static final String CAMPOS_TABELA = " cid_codigo "
    + ", " + " cid_nome "
    + ", " + " cid_uf "
    + ", " + " cid_cep "
    + ", " + " dig_alteracao";
    
    /**
     * Holds the one shared instance; fecharConexao sets it back to null.
     */
    private static CidadesDAO instance;

    private SQLiteDatabase dataBase = null;

    /**
     * Private so that instances come only from getInstance; the database is opened once here and
     * kept for the instance's lifetime.
     */
    private CidadesDAO(Context context) {

        PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);

        dataBase = persistenceHelper.getWritableDatabase();
    }

    /**
     * Builds the instance on the first call only. A context passed on any later call is ignored
     * until fecharConexao resets the instance.
     */
    public static CidadesDAO getInstance(Context context) {

        if (instance == null)
            instance = new CidadesDAO(context);
        return instance;
    }

    /**
     * Acts as insert-or-update keyed on cid_codigo. For example, with code 5 absent, update
     * returns 0 rows, so the row is inserted; with code 5 present, the row is overwritten and no
     * insert runs.
     */
    public void salvar(Cidades cidades) {

        ContentValues valores = gerarContentValeuesCidades(cidades);

        String[] valoresParaSubstituir = {String.valueOf(cidades.getCid_codigo())};

        long atualizou = dataBase.update(NOME_TABELA, valores, COLUNA_CID_CODIGO + " = ? ", valoresParaSubstituir);

        if (atualizou <= 0) {
                dataBase.insert(NOME_TABELA, null, valores);
        }
    }

    /**
     * Both arguments are pasted into the SQL as written, and a blank string skips its clause. For
     * example, ("cid_codigo > 10", "cid_nome") gives SELECT * FROM Cidades WHERE cid_codigo > 10
     * ORDER BY cid_nome. A null argument throws NullPointerException at trim.
     */
    public List<Cidades> recuperarTodos(String whereClause, String orderBy) {

        String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

        if (!whereClause.trim().equals(""))
            queryReturnAll += " WHERE " + whereClause;

        if (!orderBy.trim().equals(""))
            queryReturnAll += " ORDER BY " + orderBy;

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Cidades> cidades = construirCidadesPorCursor(cursor);

        return cidades;
    }
    
    
     //  
     // Recupera apenas para verificação da contagem dos registro.
     //   
    public Integer contarRegistro(String whereClause) {

        String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

        if (!whereClause.trim().equals(""))
            queryReturnAll += " WHERE " + whereClause;

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
        
        // count(*) always yields exactly one row, so moveToFirst succeeds. The finally block
        // closes the cursor even though the value is returned from inside the try.
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

     //  
     // Recupera o registro com o maior dig_alteracao gravado na tabela.
     //   
    public List<Cidades> recuperarMaximo() {

        // Returns a list of at most one element, which is empty when the table has no rows.
        String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY dig_alteracao DESC LIMIT 1";

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Cidades> cidades = construirCidadesPorCursor(cursor);

        return cidades;
    }    
    
    /**
     * The caller's text is appended after a space with no WHERE added, so it must carry its own
     * WHERE keyword; a blank string deletes every row.
     */
    public void deletarTodos(String whereClause) {

        String queryDeletar = "DELETE FROM " + NOME_TABELA;

        if (!whereClause.trim().equals(""))
            queryDeletar += " " + whereClause;

        dataBase.execSQL(queryDeletar);
    }

    /**
     * Matches on cid_codigo only; the other fields of the argument are not used.
     */
    public void deletar(Cidades cidades) {

        String[] valoresParaSubstituir = {String.valueOf(cidades.getCid_codigo())};

        dataBase.delete(NOME_TABELA, COLUNA_CID_CODIGO + " = ? ", valoresParaSubstituir);
    }

    /**
     * Update only: when no row has this cid_codigo, nothing is written, unlike salvar.
     */
    public void editar(Cidades cidades) {

        ContentValues valores = gerarContentValeuesCidades(cidades);

        String[] valoresParaSubstituir = {String.valueOf(cidades.getCid_codigo())};

        dataBase.update(NOME_TABELA, valores, COLUNA_CID_CODIGO + " = ? ", valoresParaSubstituir);
    }

    /**
     * Clearing the instance forces the next getInstance to reopen the database, rather than reuse
     * a closed handle.
     */
    public void fecharConexao() {

        if (dataBase != null && dataBase.isOpen())
            dataBase.close();
        instance = null;
    }

    /**
     * A null or empty cursor gives an empty list. The cursor is always closed in finally, so
     * callers must not use it afterwards.
     */
    private List<Cidades> construirCidadesPorCursor(Cursor cursor) {

        List<Cidades> Cidadess = new ArrayList<Cidades>();

        if (cursor != null) {
            try {

                if (cursor.moveToFirst()) {

                    do {
                        // Column positions are looked up by name, so the SELECT * column order
                        // does not matter.
                        int indexCID_CODIGO = cursor.getColumnIndex(COLUNA_CID_CODIGO);
                        int indexCID_NOME = cursor.getColumnIndex(COLUNA_CID_NOME);
                        int indexCID_UF = cursor.getColumnIndex(COLUNA_CID_UF);
                        int indexCID_CEP = cursor.getColumnIndex(COLUNA_CID_CEP);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
                        
                        int cid_codigo = cursor.getInt(indexCID_CODIGO);
                        String cid_nome = cursor.getString(indexCID_NOME);
                        String cid_uf = cursor.getString(indexCID_UF);
                        String cid_cep = cursor.getString(indexCID_CEP);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
                    
                        Cidades cidades = new Cidades(cid_codigo,
		                  						  	  cid_nome,
												  	  cid_uf,
												  	  cid_cep,
                                                      dig_alteracao);
                        Cidadess.add(cidades);

                    } while (cursor.moveToNext());
                }

            } finally {
                cursor.close();
            }
        }

        return Cidadess;
    }

    /**
     * Includes cid_codigo, so an update also writes the key column, with the same value it was
     * matched on.
     */
    private ContentValues gerarContentValeuesCidades(Cidades cidades) {

        ContentValues values = new ContentValues();

        values.put(COLUNA_CID_CODIGO, cidades.getCid_codigo());
		values.put(COLUNA_CID_NOME, cidades.getCid_nome());
		values.put(COLUNA_CID_UF, cidades.getCid_uf());
		values.put(COLUNA_CID_CEP, cidades.getCid_cep());
    	values.put(COLUNA_DIG_ALTERACAO, cidades.getDig_alteracao());
        return values;
    }

    public static final String SCRIPT_DELECAO_TABELA =
            "DROP TABLE IF EXISTS " + NOME_TABELA;


    /**
     * cid_codigo is the primary key, so a second insert with the same code fails; salvar avoids
     * this by trying update first.
     */
    public static final String SCRIPT_CRIACAO_TABELA =
            "CREATE TABLE " + NOME_TABELA + "("
            + COLUNA_CID_CODIGO+ " INTEGER,  "
            + COLUNA_CID_NOME + " TEXT,  "
            + COLUNA_CID_UF + " TEXT,  "
            + COLUNA_CID_CEP + " TEXT,  "
            + COLUNA_DIG_ALTERACAO + " INTEGER, "
            + " PRIMARY KEY( " + COLUNA_CID_CODIGO + " ))";
    }
