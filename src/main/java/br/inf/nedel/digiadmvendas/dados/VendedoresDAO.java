/*
 * Stores and reads seller records in the Vendedores SQLite table through one shared DAO, which
 * holds a writable database from PersistenceHelper until fecharConexao closes it. Saves and edits
 * turn a Vendedores into ContentValues. Every read, recuperarMaximo included, passes its cursor
 * through one mapper that builds Vendedores objects by column name. Filter and ordering text is
 * spliced into the SQL as given.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VendedoresDAO {
    public static final String NOME_TABELA = "Vendedores";
    public static final String COLUNA_VEN_CODIGO = "ven_codigo";
    public static final String COLUNA_VEN_NOME = "ven_nome";
    public static final String COLUNA_VEN_ATIVO = "ven_ativo";
    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

    public static final String CAMPOS_TABELA = " "
            + COLUNA_VEN_CODIGO + " ,  "
            + COLUNA_VEN_NOME + " ,  "
            + COLUNA_VEN_ATIVO + " ,  "
            + COLUNA_DIG_ALTERACAO;

    /**
     * ven_codigo is the primary key, and dig_alteracao is an integer column, so recuperarMaximo
     * sorts it numerically.
     */
    public static final String SCRIPT_CRIACAO_TABELA = ""
            + "CREATE TABLE " + NOME_TABELA + "("
            + COLUNA_VEN_CODIGO + " INTEGER,  "
            + COLUNA_VEN_NOME + " TEXT,  "
            + COLUNA_VEN_ATIVO + " TEXT,  "
            + COLUNA_DIG_ALTERACAO + " INTEGER,  "
            + "PRIMARY KEY( " + COLUNA_VEN_CODIGO + " ))";

    public static final String SCRIPT_DELECAO_TABELA = ""
            + "DROP TABLE IF EXISTS " + NOME_TABELA;

    private SQLiteDatabase dataBase = null;

    private static VendedoresDAO instance;

    private VendedoresDAO(Context context) {
        PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
        dataBase = persistenceHelper.getWritableDatabase();
    }

    /**
     * The context of the first call builds the instance, and later contexts are ignored until
     * fecharConexao sets it back to null.
     */
    public static VendedoresDAO getInstance(Context context) {

        if (instance == null) {
            instance = new VendedoresDAO(context);
        }

        return instance;
    }

    /**
     * Upsert by ven_codigo: update returns the count of rows changed. For code 7 with no row 7
     * that count is 0 and the values are inserted; with row 7 present it is 1 and no insert runs.
     */
    public void salvar(Vendedores vendedores) {
        ContentValues valores = gerarContentValeuesVendedores(vendedores);
        String condicaoSalvar = COLUNA_VEN_CODIGO + " = ? ";
        String[] valoresParaSubstituir = {String.valueOf(vendedores.getVen_codigo())};
        // Atualiza o registro; se nenhum foi alterado, insere
        long id = dataBase.update(NOME_TABELA, valores, condicaoSalvar, valoresParaSubstituir);
        if (id <= 0) {
            dataBase.insert(NOME_TABELA, null, valores);
        }
    }

    /**
     * filtro and ordenacao must be non-null because trim is called on them, and a blank value
     * leaves out its clause. For example, ordenacao "ven_nome" gives SELECT * FROM Vendedores
     * ORDER BY ven_nome.
     */
    public List<Vendedores> recuperarTodos(String filtro, String ordenacao) {

        String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
        if (!filtro.trim().equals("")) {
            queryReturnAll += " WHERE " + filtro;
        }

        if (!ordenacao.trim().equals("")) {
            queryReturnAll += " ORDER BY " + ordenacao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Vendedores> vendedores = construirVendedoresPorCursor(cursor);

        return vendedores;
    }

    /**
     * count(*) always returns exactly one row, so moveToFirst needs no check, and the number is
     * read before finally closes the cursor.
     */
    public Integer contarRegistro(String filtro) {

        String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
        if (!filtro.trim().equals("")) {
            queryReturnAll += " WHERE " + filtro;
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
     * Returns at most one seller, the one with the largest dig_alteracao, and an empty table gives
     * an empty list. When several rows share the largest value, the query does not fix which one
     * comes back.
     */
    public List<Vendedores> recuperarMaximo() {

        String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY dig_alteracao DESC LIMIT 1";
        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Vendedores> vendedores = construirVendedoresPorCursor(cursor);

        return vendedores;
    }

    /**
     * No WHERE is added here, so clausula must carry its own, e.g. "WHERE ven_codigo = 2"; a blank
     * clausula empties the table.
     */
    public void deletarTodos(String clausula) {

        String queryDeletar = "DELETE FROM " + NOME_TABELA;
        if (!clausula.trim().equals("")) {
            queryDeletar += " " + clausula;
        }
        dataBase.execSQL(queryDeletar);
    }

    /**
     * Only ven_codigo is matched; the other fields of the object are not consulted.
     */
    public void deletar(Vendedores vendedores) {
        String condicaoDelete = COLUNA_VEN_CODIGO + " = ? ";
        String[] valoresParaSubstituir = {String.valueOf(vendedores.getVen_codigo())};
        dataBase.delete(NOME_TABELA, condicaoDelete, valoresParaSubstituir);
    }

    /**
     * Update only: if no row has this ven_codigo nothing is written, unlike salvar.
     */
    public void editar(Vendedores vendedores) {
        ContentValues valores = gerarContentValeuesVendedores(vendedores);
        String condicaoSalvar = COLUNA_VEN_CODIGO + " = ? ";
        String[] valoresParaSubstituir = {String.valueOf(vendedores.getVen_codigo())};
        dataBase.update(NOME_TABELA, valores, condicaoSalvar, valoresParaSubstituir);
    }

    /**
     * Resetting instance makes the next getInstance build a new DAO and fetch a writable database
     * again.
     */
    public void fecharConexao() {
        if ((dataBase != null) && (dataBase.isOpen())) {
            dataBase.close();
        }
        instance = null;
    }

    /**
     * A null cursor or one with no rows gives an empty list. Column indices are found by name,
     * which suits the SELECT * queries above, and finally closes the cursor even if a read throws.
     */
    private List<Vendedores> construirVendedoresPorCursor(Cursor cursor) {

        List<Vendedores> Vendedoress = new ArrayList<Vendedores>();

        if (cursor != null) {

            try {

                if (cursor.moveToFirst()) {

                    do {
                        int indexVEN_CODIGO = cursor.getColumnIndex(COLUNA_VEN_CODIGO);
                        int indexVEN_NOME = cursor.getColumnIndex(COLUNA_VEN_NOME);
                        int indexVEN_ATIVO = cursor.getColumnIndex(COLUNA_VEN_ATIVO);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

                        int ven_codigo = cursor.getInt(indexVEN_CODIGO);
                        String ven_nome = cursor.getString(indexVEN_NOME);
                        String ven_ativo = cursor.getString(indexVEN_ATIVO);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

                        Vendedores vendedores = new Vendedores(ven_codigo, ven_nome, ven_ativo, dig_alteracao);
                        Vendedoress.add(vendedores);

                    } while (cursor.moveToNext());

                }

            } finally {
                cursor.close();
            }

        }

        return Vendedoress;
    }

    /**
     * Puts all four fields, the key included, so an insert keeps the caller's ven_codigo rather
     * than generating one.
     */
    private ContentValues gerarContentValeuesVendedores(Vendedores vendedores) {

        ContentValues values = new ContentValues();
        values.put(COLUNA_VEN_CODIGO, vendedores.getVen_codigo());
        values.put(COLUNA_VEN_NOME, vendedores.getVen_nome());
        values.put(COLUNA_VEN_ATIVO, vendedores.getVen_ativo());
        values.put(COLUNA_DIG_ALTERACAO, vendedores.getDig_alteracao());
        return values;
    }



}
