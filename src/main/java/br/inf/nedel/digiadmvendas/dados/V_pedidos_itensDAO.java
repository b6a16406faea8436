/*
 * Stores order-item rows in a local SQLite table. The constants define the table, its columns and
 * its create and drop scripts. One shared DAO instance holds a single writable database handle
 * that every method uses. Writes go through gerarContentValeuesV_pedidos_itens, which maps each
 * getter of V_pedidos_itens to its column. Reads go through construirV_pedidos_itensPorCursor,
 * which rebuilds objects from each cursor row. salvar updates by id_itepedido and inserts when
 * nothing matched, while the query, count and bulk-delete methods splice caller-written SQL
 * fragments into their statements.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are created only through getInstance, because the constructor is private. Every public
 * method works on the same dataBase handle, so calling any of them after fecharConexao on an old
 * reference reaches a closed database.
 */
@SuppressWarnings("ALL")
public class V_pedidos_itensDAO {

    // script para criação da tabela (SQLite)
    public static final String NOME_TABELA = "V_pedidos_itens";
    /**
     * The column constants below are referenced here before their declarations. This compiles and
     * yields the right names because they are static final String literals, which are compile-time
     * constants inlined at use. The lowercase "double" type still gives the columns REAL affinity
     * in SQLite, since the type name contains "DOUB". The single-column table-level PRIMARY KEY
     * makes id_itepedido unique, and salvar, deletar and editar rely on that to address one row.
     */
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + NOME_TABELA
                                                      + "(" + V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_PED_CODIGO + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_SEQU + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PRDCODIGO + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_QUANTIDADE + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_UNITARIO + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_ST + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_SUBTOTAL + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_EXPORTADO + " TEXT,  "
										 + V_pedidos_itensDAO.COLUNA_DIG_ORCAMENTO + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_DESCRICAO + " TEXT,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_LARGURA + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_ALTURA + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_MARCO + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_OBSERVACAO + " TEXT,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_BARRA + " TEXT,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALST + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_DESCONTO + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_ACRESCIMO + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PERDESC1 + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PERDESC2 + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PERDESC3 + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PERDESC4 + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_DESCONTOACUMULADO + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_CUBAGEM + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_REFERENCIA + " TEXT,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_CANCELADO + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALCOMISSAO + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_PRECOTABELA + " double,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_FILIAL + " INTEGER,  "
										 + V_pedidos_itensDAO.COLUNA_ITE_ESTOQUEATUAL + " double,  "
                                                      + "PRIMARY KEY( " + V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO + " ))";

	//campos da tabela (SQLite)
	public static final String COLUNA_ID_ITEPEDIDO = "id_itepedido";
	public static final String COLUNA_PED_CODIGO = "ped_codigo";
	public static final String COLUNA_ITE_SEQU = "ite_sequ";
	public static final String COLUNA_ITE_PRDCODIGO = "ite_prdcodigo";
	public static final String COLUNA_ITE_QUANTIDADE = "ite_quantidade";
	public static final String COLUNA_ITE_UNITARIO = "ite_unitario";
	public static final String COLUNA_ITE_ST = "ite_st";
	public static final String COLUNA_ITE_SUBTOTAL = "ite_subtotal";
	public static final String COLUNA_ITE_EXPORTADO = "ite_exportado";
	public static final String COLUNA_DIG_ORCAMENTO = "dig_orcamento";
	public static final String COLUNA_ITE_DESCRICAO = "ite_descricao";
	public static final String COLUNA_ITE_LARGURA = "ite_largura";
	public static final String COLUNA_ITE_ALTURA = "ite_altura";
	public static final String COLUNA_ITE_MARCO = "ite_marco";
	public static final String COLUNA_ITE_OBSERVACAO = "ite_observacao";
	public static final String COLUNA_ITE_BARRA = "ite_barra";
	public static final String COLUNA_ITE_PERCENTUALST = "ite_percentualst";
	public static final String COLUNA_ITE_DESCONTO = "ite_desconto";
	public static final String COLUNA_ITE_ACRESCIMO = "ite_acrescimo";
	public static final String COLUNA_ITE_PERDESC1 = "ite_perdesc1";
	public static final String COLUNA_ITE_PERDESC2 = "ite_perdesc2";
	public static final String COLUNA_ITE_PERDESC3 = "ite_perdesc3";
	public static final String COLUNA_ITE_PERDESC4 = "ite_perdesc4";
	public static final String COLUNA_ITE_DESCONTOACUMULADO = "ite_descontoacumulado";
	public static final String COLUNA_ITE_CUBAGEM = "ite_cubagem";
	public static final String COLUNA_ITE_REFERENCIA = "ite_referencia";
	public static final String COLUNA_ITE_CANCELADO = "ite_cancelado";
	public static final String COLUNA_ITE_PERCENTUALCOMISSAO = "ite_percentualcomissao";
	public static final String COLUNA_ITE_PRECOTABELA = "ite_precotabela";
	public static final String COLUNA_ITE_FILIAL = "ite_filial";
	public static final String COLUNA_ITE_ESTOQUEATUAL = "ite_estoqueatual";

	//campos para criação de query (SQLite)
	public static final String CAMPOS_TABELA = " " + V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO + " ,  " +  V_pedidos_itensDAO.COLUNA_PED_CODIGO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_SEQU + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PRDCODIGO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_QUANTIDADE + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_UNITARIO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_ST + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_SUBTOTAL + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_EXPORTADO + " ,  " +  V_pedidos_itensDAO.COLUNA_DIG_ORCAMENTO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_DESCRICAO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_LARGURA + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_ALTURA + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_MARCO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_OBSERVACAO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_BARRA + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALST + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_DESCONTO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_ACRESCIMO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PERDESC1 + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PERDESC2 + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PERDESC3 + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PERDESC4 + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_DESCONTOACUMULADO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_CUBAGEM + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_REFERENCIA + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_CANCELADO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALCOMISSAO + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_PRECOTABELA + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_FILIAL + " ,  " +  V_pedidos_itensDAO.COLUNA_ITE_ESTOQUEATUAL;

    // script para deletar tabela
    public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + V_pedidos_itensDAO.NOME_TABELA;

	/**
	 * Opened once in the constructor and never reassigned, so its lifetime is the lifetime of the
	 * singleton.
	 */
	private SQLiteDatabase dataBase = null;
    /**
     * Shared by all callers of getInstance; fecharConexao resets it to null so a later getInstance
     * builds a fresh DAO with a newly opened handle.
     */
    private static V_pedidos_itensDAO instance = null;

	/**
	 * Only the first caller's Context reaches PersistenceHelper, so the database opened here is
	 * the one every later getInstance returns.
	 */
	private V_pedidos_itensDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

    /**
     * Lazily creates the instance on first use. A Context passed on any later call is ignored
     * while an instance exists.
     */
    public static V_pedidos_itensDAO getInstance(Context context) {
        if(instance == null){
            instance = new V_pedidos_itensDAO(context);
        }
        return instance;
    }

	/**
	 * Upsert keyed on id_itepedido. For an item with id 7: if a row with id 7 exists, the update
	 * rewrites all its columns and returns 1, so no insert happens. If no row exists, the update
	 * returns 0 and the same values are inserted as a new row.
	 */
	public void salvar(V_pedidos_itens v_pedidos_itens) {
		ContentValues valores = gerarContentValeuesV_pedidos_itens(v_pedidos_itens);
		String where = V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_pedidos_itens.getId_itepedido())};
		// The ContentValues include id_itepedido itself, so the update writes back the same id it
		// matched on.
		long retorno = this.dataBase.update(V_pedidos_itensDAO.NOME_TABELA, valores, where, valoresParaSubstituir);
		// A result of 0 means no row had this id, so the insert is what creates it.
		if(retorno <=0){
			this.dataBase.insert(V_pedidos_itensDAO.NOME_TABELA, null, valores);
		}
	}

	/**
	 * Builds a SELECT * over the table, appending the caller's text unchanged after WHERE and
	 * ORDER BY. Both arguments must be non-null because trim is called on them, and blank strings
	 * skip their clause. For example, query "ped_codigo = 3" and ordenacao "ite_sequ" produce
	 * "SELECT * FROM V_pedidos_itens WHERE ped_codigo = 3 ORDER BY ite_sequ".
	 */
	public List<V_pedidos_itens> recuperarTodos(String query, String ordenacao) {
		String returnAll = "SELECT * FROM " + V_pedidos_itensDAO.NOME_TABELA;
		// The query text is spliced in raw with no bound arguments, so any literal values must
		// already be quoted correctly by the caller.
		if(!query.trim().equals("")){
			returnAll += " WHERE " + query;
		}
		if(!ordenacao.trim().equals("")){
			returnAll += " ORDER BY " + ordenacao;
		}
		// The cursor is handed off still open; construirV_pedidos_itensPorCursor owns it from here
		// and closes it.
		Cursor cursor = this.dataBase.rawQuery(returnAll, null);
		List<V_pedidos_itens> v_pedidos_itenss = construirV_pedidos_itensPorCursor(cursor);
		return v_pedidos_itenss;
	}

	/**
	 * Same WHERE handling as recuperarTodos, so query must be non-null and a blank query counts
	 * every row.
	 */
	public Integer contarRegistro(String query) {
		String returnAll = "SELECT count(*) FROM " + V_pedidos_itensDAO.NOME_TABELA;
		if (!query.trim().equals("")) {
			returnAll += " WHERE " + query;
		}
		Cursor cursor = this.dataBase.rawQuery(returnAll, null);
		try {
			// count(*) always yields exactly one row, even when no row matches (the value is then
			// 0), so moving to the first row always lands on data.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Unlike recuperarTodos and contarRegistro, no WHERE keyword is added here. The caller must
	 * pass the full clause, such as "WHERE ped_codigo = 3". A blank string deletes every row in
	 * the table.
	 */
	public void deletarTodos(String query) {
		String deleteAll = "DELETE FROM " + V_pedidos_itensDAO.NOME_TABELA;
		if(!query.trim().equals("")){
			// Only a single space separates the table name from the caller's text.
			deleteAll += " " +query;
		}
		this.dataBase.execSQL(deleteAll);
	}

	/**
	 * Deletes by id_itepedido alone; every other field of the passed item is ignored.
	 */
	public void deletar(V_pedidos_itens v_pedidos_itens) {
		String where = V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_pedidos_itens.getId_itepedido())};
		this.dataBase.delete(V_pedidos_itensDAO.NOME_TABELA, where, valoresParaSubstituir);
	}

	/**
	 * Update only, keyed on id_itepedido. When no row has that id, nothing is written, unlike
	 * salvar, which would insert.
	 */
	public void editar(V_pedidos_itens v_pedidos_itens) {
		ContentValues valores = gerarContentValeuesV_pedidos_itens(v_pedidos_itens);
		String where = V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_pedidos_itens.getId_itepedido())};
		this.dataBase.update(V_pedidos_itensDAO.NOME_TABELA, valores, where, valoresParaSubstituir);
	}

	/**
	 * Clearing instance even when the handle was already closed guarantees the next getInstance
	 * opens a new connection instead of returning this one.
	 */
	public void fecharConexao() {
		if (this.dataBase != null && this.dataBase.isOpen()) {
			this.dataBase.close();
		}
		instance = null;
	}

	/**
	 * Returns an empty list when the cursor is null or has no rows. Otherwise it walks every row
	 * from the first, and the finally block closes the cursor even if reading a column throws.
	 */
	private List<V_pedidos_itens> construirV_pedidos_itensPorCursor(Cursor cursor) {
		List<V_pedidos_itens> V_pedidos_itenss = new ArrayList<V_pedidos_itens>();
		if (cursor != null) {
			try {
				// moveToFirst returns false for an empty result, so the do-while body never runs
				// on zero rows.
				if (cursor.moveToFirst()) {
					do {
					
					// recuperar index das colunas
					int indexID_ITEPEDIDO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO);
					// Indices are looked up by name rather than position, so the result does not
					// depend on the SELECT column order. They are looked up again on every row,
					// although they do not change within one cursor.
					int indexPED_CODIGO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_PED_CODIGO);
					int indexITE_SEQU = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_SEQU);
					int indexITE_PRDCODIGO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PRDCODIGO);
					int indexITE_QUANTIDADE = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_QUANTIDADE);
					int indexITE_UNITARIO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_UNITARIO);
					int indexITE_ST = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_ST);
					int indexITE_SUBTOTAL = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_SUBTOTAL);
					int indexITE_EXPORTADO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_EXPORTADO);
					int indexDIG_ORCAMENTO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_DIG_ORCAMENTO);
					int indexITE_DESCRICAO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_DESCRICAO);
					int indexITE_LARGURA = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_LARGURA);
					int indexITE_ALTURA = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_ALTURA);
					int indexITE_MARCO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_MARCO);
					int indexITE_OBSERVACAO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_OBSERVACAO);
					int indexITE_BARRA = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_BARRA);
					int indexITE_PERCENTUALST = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALST);
					int indexITE_DESCONTO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_DESCONTO);
					int indexITE_ACRESCIMO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_ACRESCIMO);
					int indexITE_PERDESC1 = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PERDESC1);
					int indexITE_PERDESC2 = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PERDESC2);
					int indexITE_PERDESC3 = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PERDESC3);
					int indexITE_PERDESC4 = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PERDESC4);
					int indexITE_DESCONTOACUMULADO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_DESCONTOACUMULADO);
					int indexITE_CUBAGEM = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_CUBAGEM);
					int indexITE_REFERENCIA = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_REFERENCIA);
					int indexITE_CANCELADO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_CANCELADO);
					int indexITE_PERCENTUALCOMISSAO = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALCOMISSAO);
					int indexITE_PRECOTABELA = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_PRECOTABELA);
					int indexITE_FILIAL = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_FILIAL);
					int indexITE_ESTOQUEATUAL = cursor.getColumnIndex(V_pedidos_itensDAO.COLUNA_ITE_ESTOQUEATUAL);
					// recuperar dados do cursor através dos index das colunas

					int id_itepedido = cursor.getInt(indexID_ITEPEDIDO);
					int ped_codigo = cursor.getInt(indexPED_CODIGO);
					int ite_sequ = cursor.getInt(indexITE_SEQU);
					int ite_prdcodigo = cursor.getInt(indexITE_PRDCODIGO);
					// REAL columns are boxed into Double objects to match the V_pedidos_itens
					// constructor.
					Double ite_quantidade = cursor.getDouble(indexITE_QUANTIDADE);
					Double ite_unitario = cursor.getDouble(indexITE_UNITARIO);
					Double ite_st = cursor.getDouble(indexITE_ST);
					Double ite_subtotal = cursor.getDouble(indexITE_SUBTOTAL);
					String ite_exportado = cursor.getString(indexITE_EXPORTADO);
					int dig_orcamento = cursor.getInt(indexDIG_ORCAMENTO);
					String ite_descricao = cursor.getString(indexITE_DESCRICAO);
					Double ite_largura = cursor.getDouble(indexITE_LARGURA);
					Double ite_altura = cursor.getDouble(indexITE_ALTURA);
					Double ite_marco = cursor.getDouble(indexITE_MARCO);
					String ite_observacao = cursor.getString(indexITE_OBSERVACAO);
					String ite_barra = cursor.getString(indexITE_BARRA);
					Double ite_percentualst = cursor.getDouble(indexITE_PERCENTUALST);
					Double ite_desconto = cursor.getDouble(indexITE_DESCONTO);
					Double ite_acrescimo = cursor.getDouble(indexITE_ACRESCIMO);
					Double ite_perdesc1 = cursor.getDouble(indexITE_PERDESC1);
					Double ite_perdesc2 = cursor.getDouble(indexITE_PERDESC2);
					Double ite_perdesc3 = cursor.getDouble(indexITE_PERDESC3);
					Double ite_perdesc4 = cursor.getDouble(indexITE_PERDESC4);
					Double ite_descontoacumulado = cursor.getDouble(indexITE_DESCONTOACUMULADO);
					Double ite_cubagem = cursor.getDouble(indexITE_CUBAGEM);
					String ite_referencia = cursor.getString(indexITE_REFERENCIA);
					int ite_cancelado = cursor.getInt(indexITE_CANCELADO);
					Double ite_percentualcomissao = cursor.getDouble(indexITE_PERCENTUALCOMISSAO);
					Double ite_precotabela = cursor.getDouble(indexITE_PRECOTABELA);
					int ite_filial = cursor.getInt(indexITE_FILIAL);
					Double ite_estoqueatual = cursor.getDouble(indexITE_ESTOQUEATUAL);
					// Arguments follow the constructor's positional order, which matches the
					// creation script's column order. Swapping two same-typed arguments here would
					// still compile but would store values in the wrong fields.
					V_pedidos_itens v_pedidos_itens = new V_pedidos_itens(id_itepedido, ped_codigo, ite_sequ, ite_prdcodigo, ite_quantidade, ite_unitario, ite_st, ite_subtotal, ite_exportado, dig_orcamento, ite_descricao, ite_largura, ite_altura, ite_marco, ite_observacao, ite_barra, ite_percentualst, ite_desconto, ite_acrescimo, ite_perdesc1, ite_perdesc2, ite_perdesc3, ite_perdesc4, ite_descontoacumulado, ite_cubagem, ite_referencia, ite_cancelado, ite_percentualcomissao, ite_precotabela, ite_filial, ite_estoqueatual);
					V_pedidos_itenss.add(v_pedidos_itens);
					} while (cursor.moveToNext());
				}
			} finally {
				// Runs on every path, including an early exception, so the cursor never outlives
				// this method.
				cursor.close();
			}
		}
		return V_pedidos_itenss;
	}

	/**
	 * Maps each getter to its column name, including the id, so the same values serve both the
	 * update and the insert paths of salvar.
	 */
	private ContentValues gerarContentValeuesV_pedidos_itens(V_pedidos_itens v_pedidos_itens) {
		ContentValues values = new ContentValues();
		values.put(V_pedidos_itensDAO.COLUNA_ID_ITEPEDIDO, v_pedidos_itens.getId_itepedido());
		values.put(V_pedidos_itensDAO.COLUNA_PED_CODIGO, v_pedidos_itens.getPed_codigo());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_SEQU, v_pedidos_itens.getIte_sequ());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PRDCODIGO, v_pedidos_itens.getIte_prdcodigo());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_QUANTIDADE, v_pedidos_itens.getIte_quantidade());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_UNITARIO, v_pedidos_itens.getIte_unitario());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_ST, v_pedidos_itens.getIte_st());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_SUBTOTAL, v_pedidos_itens.getIte_subtotal());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_EXPORTADO, v_pedidos_itens.getIte_exportado());
		values.put(V_pedidos_itensDAO.COLUNA_DIG_ORCAMENTO, v_pedidos_itens.getDig_orcamento());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_DESCRICAO, v_pedidos_itens.getIte_descricao());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_LARGURA, v_pedidos_itens.getIte_largura());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_ALTURA, v_pedidos_itens.getIte_altura());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_MARCO, v_pedidos_itens.getIte_marco());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_OBSERVACAO, v_pedidos_itens.getIte_observacao());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_BARRA, v_pedidos_itens.getIte_barra());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALST, v_pedidos_itens.getIte_percentualst());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_DESCONTO, v_pedidos_itens.getIte_desconto());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_ACRESCIMO, v_pedidos_itens.getIte_acrescimo());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PERDESC1, v_pedidos_itens.getIte_perdesc1());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PERDESC2, v_pedidos_itens.getIte_perdesc2());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PERDESC3, v_pedidos_itens.getIte_perdesc3());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PERDESC4, v_pedidos_itens.getIte_perdesc4());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_DESCONTOACUMULADO, v_pedidos_itens.getIte_descontoacumulado());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_CUBAGEM, v_pedidos_itens.getIte_cubagem());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_REFERENCIA, v_pedidos_itens.getIte_referencia());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_CANCELADO, v_pedidos_itens.getIte_cancelado());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PERCENTUALCOMISSAO, v_pedidos_itens.getIte_percentualcomissao());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_PRECOTABELA, v_pedidos_itens.getIte_precotabela());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_FILIAL, v_pedidos_itens.getIte_filial());
		values.put(V_pedidos_itensDAO.COLUNA_ITE_ESTOQUEATUAL, v_pedidos_itens.getIte_estoqueatual());
		return values;
	}

}
