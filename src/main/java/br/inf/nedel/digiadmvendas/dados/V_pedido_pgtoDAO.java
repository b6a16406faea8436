/*
 * Stores payment rows for orders in the SQLite table V_pedido_pgto through one shared DAO
 * instance, which keeps a writable database taken from PersistenceHelper. Rows are written by
 * salvar, which updates by id and inserts when nothing matched, or by editar, which only updates.
 * Both build their column values with gerarContentValeuesV_pedido_pgto. recuperarTodos maps query
 * rows back into V_pedido_pgto objects through construirV_pedido_pgtoPorCursor. fecharConexao
 * closes the database and clears the singleton, so the next getInstance opens a new one.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_pedido_pgtoDAO {

    public static final String NOME_TABELA = "V_pedido_pgto";
    public static final String COLUNA_ID_PGTOPEDIDO = "id_pgtopedido";
    public static final String COLUNA_PED_CODIGO = "ped_codigo";
    public static final String COLUNA_PG_SEQU = "pg_sequ";
    public static final String COLUNA_PG_DIAS = "pg_dias";
    public static final String COLUNA_PG_VALOR = "pg_valor";
    public static final String COLUNA_PG_EXPORTADO = "pg_exportado";
    public static final String COLUNA_PG_ORCAMENTO = "pg_orcamento";
    public static final String COLUNA_PG_DTVENCTO = "pg_dtvencto";

    /**
     * Lists the eight column names, comma-separated, in the same order as the CREATE script below.
     */
    public static final String CAMPOS_TABELA = " " + COLUNA_ID_PGTOPEDIDO + " , " + " " + COLUNA_PED_CODIGO + " , " + " " + COLUNA_PG_SEQU + " , " + " " + COLUNA_PG_DIAS + " , " + " " + COLUNA_PG_VALOR + " , " + " " + COLUNA_PG_EXPORTADO + " , " + " " + COLUNA_PG_ORCAMENTO + " , " + " " + COLUNA_PG_DTVENCTO;

    /**
     * Only id_pgtopedido forms the primary key. The "double" type gives pg_valor REAL affinity in
     * SQLite, and pg_exportado and pg_dtvencto are stored as TEXT.
     */
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + NOME_TABELA + "(" + COLUNA_ID_PGTOPEDIDO + " INTEGER, " + " " + COLUNA_PED_CODIGO + " INTEGER, " + " " + COLUNA_PG_SEQU + " INTEGER, " + " " + COLUNA_PG_DIAS + " INTEGER, " + " " + COLUNA_PG_VALOR + " double, " + " " + COLUNA_PG_EXPORTADO + " TEXT, " + " " + COLUNA_PG_ORCAMENTO + " INTEGER, " + " " + COLUNA_PG_DTVENCTO + " TEXT, " + " " + "PRIMARY KEY(" + " " + COLUNA_ID_PGTOPEDIDO + " " + "))";

    public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;

    /**
     * This is shared by every method and stays open until fecharConexao closes it.
     */
    private SQLiteDatabase dataBase = null;
    /**
     * It is created on first use by getInstance and reset to null by fecharConexao.
     */
    private static V_pedido_pgtoDAO instance;

    /**
     * The constructor is private, so instances come only from getInstance. The database is opened
     * here, once per instance, not once per call.
     */
    private V_pedido_pgtoDAO (Context context)
    {
        PersistenceHelper ph = PersistenceHelper.getInstance(context);
        dataBase = ph.getWritableDatabase();
    }

    /**
     * Once an instance exists, the context passed to later calls is ignored.
     */
    public static V_pedido_pgtoDAO getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new V_pedido_pgtoDAO(context);
        }

        return instance;
    }

    /**
     * Works as an upsert keyed on id_pgtopedido. For example, with id 5 absent, update affects 0
     * rows, so the row is inserted. With id 5 present, update affects 1 row and no insert follows.
     */
    public void salvar(V_pedido_pgto v_pedido_pgto)
    {
        ContentValues valores = gerarContentValeuesV_pedido_pgto(v_pedido_pgto);

        String[] valoresParaSubstituir = {String.valueOf(v_pedido_pgto.getId_pgtopedido())};

        // tenta atualizar; se nenhuma linha for afetada, insere
        long resultado = dataBase.update(NOME_TABELA, valores, COLUNA_ID_PGTOPEDIDO + " = ? ", valoresParaSubstituir);
        if (resultado <= 0)
        {
            dataBase.insert(NOME_TABELA, null, valores);
        }
    }

    /**
     * Both arguments must be non-null, because trim() is called on them. They are appended
     * verbatim as SQL. For example, filtro "ped_codigo = 10" and ordenacao "pg_sequ" give "SELECT
     * * FROM V_pedido_pgto WHERE ped_codigo = 10 ORDER BY pg_sequ". A blank argument drops its
     * clause.
     */
    public List<V_pedido_pgto> recuperarTodos(String filtro, String ordenacao)
    {
        String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

        if (!filtro.trim().equals("")) {

            queryReturnAll += " WHERE " + filtro;
        }

        if (!ordenacao.trim().equals("")) {

            queryReturnAll += " ORDER BY " + ordenacao;
        }


        // The cursor is closed inside construirV_pedido_pgtoPorCursor.
        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
        List<V_pedido_pgto> v_pedido_pgto = construirV_pedido_pgtoPorCursor(cursor);
        return v_pedido_pgto;
    }

    /**
     * filtro must be non-null. A blank value counts every row.
     */
    public Integer contarRegistro(String filtro)
    {
        String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

        if (!filtro.trim().equals(""))
        {
            queryReturnAll += " WHERE "+filtro;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
        try
        {
            // count(*) always yields exactly one row, so moveToFirst succeeds even on an empty
            // table, and the result is then 0.
            cursor.moveToFirst();

            return cursor.getInt(0);
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Unlike the other methods, no WHERE is added, so clausula must carry its own keyword, for
     * example "WHERE ped_codigo = 10". A blank clausula deletes every row.
     */
    public void deletarTodos(String clausula)
    {
        String queryDeletar = "DELETE FROM " + NOME_TABELA;

        if (!clausula.trim().equals("")) {

            queryDeletar += " " + clausula;
        }
        dataBase.execSQL(queryDeletar);
    }

    /**
     * Only the id of the given object is used to pick the row.
     */
    public void deletar(V_pedido_pgto v_pedido_pgto)
    {
        String[] valoresParaSubstituir = {String.valueOf(v_pedido_pgto.getId_pgtopedido())};
        dataBase.delete(NOME_TABELA, COLUNA_ID_PGTOPEDIDO + " = ? ", valoresParaSubstituir);
    }

    /**
     * This only updates. If no row has this id, nothing is written, unlike salvar.
     */
    public void editar(V_pedido_pgto v_pedido_pgto)
    {
        ContentValues valores = gerarContentValeuesV_pedido_pgto(v_pedido_pgto);

        String[] valoresParaSubstituir = {String.valueOf(v_pedido_pgto.getId_pgtopedido())};

        dataBase.update(NOME_TABELA, valores, COLUNA_ID_PGTOPEDIDO + " = ? ", valoresParaSubstituir);
    }

    public void fecharConexao()
    {
        if(dataBase != null && dataBase.isOpen())
        {
            dataBase.close();
        }
        // Clearing the singleton makes the next getInstance build a new DAO with a freshly opened
        // database.
        instance = null;
    }

    /**
     * Returns an empty list for a null cursor or for no rows. The finally block closes the cursor
     * even if mapping a row throws.
     */
    private List<V_pedido_pgto> construirV_pedido_pgtoPorCursor (Cursor cursor)
    {
        List<V_pedido_pgto> V_pedido_pgtos = new ArrayList<V_pedido_pgto>();

        if(cursor != null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    do{
                        // Indexes are looked up by name, so the column order of SELECT * does not
                        // matter.
                        int indexID_PGTOPEDIDO = cursor.getColumnIndex(COLUNA_ID_PGTOPEDIDO);
                        int indexPED_CODIGO = cursor.getColumnIndex(COLUNA_PED_CODIGO);
                        int indexPG_SEQU = cursor.getColumnIndex(COLUNA_PG_SEQU);
                        int indexPG_DIAS = cursor.getColumnIndex(COLUNA_PG_DIAS);
                        int indexPG_VALOR = cursor.getColumnIndex(COLUNA_PG_VALOR);
                        int indexPG_EXPORTADO = cursor.getColumnIndex(COLUNA_PG_EXPORTADO);
                        int indexPG_ORCAMENTO = cursor.getColumnIndex(COLUNA_PG_ORCAMENTO);
                        int indexPG_DTVENCTO = cursor.getColumnIndex(COLUNA_PG_DTVENCTO);

                        int id_pgtopedido = cursor.getInt(indexID_PGTOPEDIDO);
                        int ped_codigo = cursor.getInt(indexPED_CODIGO);
                        int pg_sequ = cursor.getInt(indexPG_SEQU);
                        int pg_dias = cursor.getInt(indexPG_DIAS);
                        Double pg_valor = cursor.getDouble(indexPG_VALOR);
                        String pg_exportado = cursor.getString(indexPG_EXPORTADO);
                        int pg_orcamento = cursor.getInt(indexPG_ORCAMENTO);
                        String pg_dtvencto = cursor.getString(indexPG_DTVENCTO);

                        // The arguments follow the column order of the table.
                        V_pedido_pgto v_pedido_pgto = new V_pedido_pgto(id_pgtopedido, ped_codigo, pg_sequ, pg_dias, pg_valor, pg_exportado, pg_orcamento, pg_dtvencto);

                        V_pedido_pgtos.add(v_pedido_pgto);
                    }
                    while(cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }


        return V_pedido_pgtos;
    }

    /**
     * The id is included too, so an update rewrites id_pgtopedido with the same value it is
     * matched on.
     */
    private ContentValues gerarContentValeuesV_pedido_pgto(V_pedido_pgto v_pedido_pgto)
    {
        ContentValues values = new ContentValues();

        values.put(COLUNA_ID_PGTOPEDIDO, v_pedido_pgto.getId_pgtopedido());
        values.put(COLUNA_PED_CODIGO, v_pedido_pgto.getPed_codigo());
        values.put(COLUNA_PG_SEQU, v_pedido_pgto.getPg_sequ());
        values.put(COLUNA_PG_DIAS, v_pedido_pgto.getPg_dias());
        values.put(COLUNA_PG_VALOR, v_pedido_pgto.getPg_valor());        
        values.put(COLUNA_PG_EXPORTADO, v_pedido_pgto.getPg_exportado());
        values.put(COLUNA_PG_ORCAMENTO, v_pedido_pgto.getPg_orcamento());
        values.put(COLUNA_PG_DTVENCTO, v_pedido_pgto.getPg_dtvencto());

        return values;
    }

}
