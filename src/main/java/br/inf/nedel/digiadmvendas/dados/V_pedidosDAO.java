/*
 * Maps rows of the SQLite table V_pedidos to V_pedidos objects and back, over one writable
 * database handle held by a lazily created shared instance. The column-name constants feed three
 * places that must stay in step: the creation script, the ContentValues built for writes, and the
 * cursor reader that rebuilds objects. Callers get the DAO through getInstance, then save (update,
 * else insert), edit, delete, count or list rows; WHERE and ORDER BY fragments arrive as raw SQL
 * text and are appended to the statements. After fecharConexao closes the handle, the next
 * getInstance call builds a new instance that asks the helper for a writable database again.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_pedidosDAO {
	
	/**
	 * The creation script spells the table name out instead of using this constant, so a rename
	 * has to change both.
	 */
	public static final String NOME_TABELA = "V_pedidos";
	
	/**
	 * Each column constant must match a column in SCRIPT_CRIACAO_TABELA, the getter used in
	 * gerarContentValeuesV_pedidos and the cursor accessor used in construirV_pedidosPorCursor.
	 */
	public static final String COLUNA_PED_CODIGO = "ped_codigo";
	public static final String COLUNA_PED_CLIENTE = "ped_cliente";
	public static final String COLUNA_PED_DTEMISSAO = "ped_dtemissao";
	public static final String COLUNA_PED_OBS1 = "ped_obs1";
	public static final String COLUNA_PED_OBS2 = "ped_obs2";
	public static final String COLUNA_PED_OBS3 = "ped_obs3";
	public static final String COLUNA_PED_VENDEDOR = "ped_vendedor";
	public static final String COLUNA_PED_CONDPGTO = "ped_condpgto";
	public static final String COLUNA_PED_ORCAMENTO = "ped_orcamento";
	public static final String COLUNA_PED_EXPORTADO = "ped_exportado";
	public static final String COLUNA_PED_TOTAL = "ped_total";
	public static final String COLUNA_PED_CNPJ_CPF = "ped_cnpj_cpf";
	public static final String COLUNA_PED_NOMECLIENTE = "ped_nomecliente";
	public static final String COLUNA_PED_CANCELADO = "ped_cancelado";
	public static final String COLUNA_PED_DTENVIO = "ped_dtenvio";
	public static final String COLUNA_PED_ENVIAEMAIL = "ped_enviaemail";
	public static final String COLUNA_PED_EMAILS = "ped_emails";
	public static final String COLUNA_PED_ENVIOUEMAIL = "ped_enviouemail";
	public static final String COLUNA_PED_PERCENTUALFRETE = "ped_percentualfrete";
	public static final String COLUNA_PED_DTCARREGAMENTO = "ped_dtcarregamento";
	public static final String COLUNA_PED_VALORST = "ped_valorst";
	public static final String COLUNA_PED_FILIAL = "ped_filial";
	public static final String COLUNA_PED_ENDERECOMAC = "ped_enderecomac";
	public static final String COLUNA_INFO_PEDIDO = "info_pedido";
	public static final String COLUNA_PED_NROPEDIDOCLIENTE = "ped_nropedidocliente";
	public static final String COLUNA_PED_NROORDEMCOMPRA = "ped_nroordemcompra";
	public static final String COLUNA_PED_PROPOSTACOMERCIAL = "ped_propostacomercial";
	public static final String COLUNA_PED_NROITENS = "ped_nroitens";
	public static final String COLUNA_PED_VLRFLEX = "ped_vlrflex";
	public static final String COLUNA_PED_TEMFLEX = "ped_temflex";
	
	/**
	 * ped_codigo is the primary key, and salvar, editar and deletar all match rows on it alone.
	 * The double columns are read back with getDouble and the INTEGER ones with getInt.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE V_pedidos(ped_codigo INTEGER,  ped_cliente TEXT,  ped_dtemissao TEXT,  ped_obs1 TEXT,  ped_obs2 TEXT,  ped_obs3 TEXT,  ped_vendedor INTEGER,  ped_condpgto INTEGER,  ped_orcamento INTEGER,  ped_exportado TEXT,  ped_total double,  ped_cnpj_cpf TEXT,  ped_nomecliente TEXT,  ped_cancelado TEXT,  ped_dtenvio TEXT,  ped_enviaemail TEXT,  ped_emails TEXT,  ped_enviouemail TEXT,  ped_percentualfrete double,  ped_dtcarregamento TEXT,  ped_valorst double,  ped_filial INTEGER,  ped_enderecomac TEXT,  info_pedido TEXT,  ped_nropedidocliente TEXT,  ped_nroordemcompra TEXT,  ped_propostacomercial TEXT,  ped_nroitens INTEGER,  ped_vlrflex double,  ped_temflex INTEGER,  PRIMARY KEY( ped_codigo ))";
	
	/**
	 * IF EXISTS lets the drop run without error when the table was never created.
	 */
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;
	
	/**
	 * Lists all 30 columns in creation-script order, separated by commas and padded with spaces,
	 * so it can be placed directly into a SQL column list.
	 */
	public final static String CAMPOS_TABELA = " "+COLUNA_PED_CODIGO+" ,  "+COLUNA_PED_CLIENTE+" ,  "+COLUNA_PED_DTEMISSAO+" ,  "+COLUNA_PED_OBS1+" ,  "+COLUNA_PED_OBS2+" ,  "+COLUNA_PED_OBS3+" ,  "+COLUNA_PED_VENDEDOR+" ,  "+COLUNA_PED_CONDPGTO+" ,  "+COLUNA_PED_ORCAMENTO+" ,  "+COLUNA_PED_EXPORTADO+" ,  "+COLUNA_PED_TOTAL+" ,  "+COLUNA_PED_CNPJ_CPF+" ,  "+COLUNA_PED_NOMECLIENTE+" ,  "+COLUNA_PED_CANCELADO+" ,  "+COLUNA_PED_DTENVIO+" ,  "+COLUNA_PED_ENVIAEMAIL+" ,  "+COLUNA_PED_EMAILS+" ,  "+COLUNA_PED_ENVIOUEMAIL+" ,  "+COLUNA_PED_PERCENTUALFRETE+" ,  "+COLUNA_PED_DTCARREGAMENTO+" ,  "+COLUNA_PED_VALORST+" ,  "+COLUNA_PED_FILIAL+" ,  "+COLUNA_PED_ENDERECOMAC+" ,  "+COLUNA_INFO_PEDIDO+" ,  "+COLUNA_PED_NROPEDIDOCLIENTE+" ,  "+COLUNA_PED_NROORDEMCOMPRA+" ,  "+COLUNA_PED_PROPOSTACOMERCIAL+" ,  "+COLUNA_PED_NROITENS+" ,  "+COLUNA_PED_VLRFLEX+" ,  "+COLUNA_PED_TEMFLEX;
	
	/**
	 * Shared by every caller of getInstance, so they all use the same dataBase handle.
	 */
	private static V_pedidosDAO instance; 
	private SQLiteDatabase dataBase = null;

	
	/**
	 * Private so that instances come only from getInstance; the handle is opened once here and
	 * reused by every method.
	 */
	private V_pedidosDAO(Context context){
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * Builds a new instance when none exists yet or when the shared handle has been closed, for
	 * example by fecharConexao, so callers never get a closed database.
	 */
	public static V_pedidosDAO getInstance(Context context) {
		if (instance==null || !instance.dataBase.isOpen()) {
			instance = new V_pedidosDAO(context);
		}
		return instance;
	}
	
	/**
	 * Upsert keyed on ped_codigo. update returns how many rows it changed, so for a code such as
	 * 15 that has no row it returns 0 and the same values are inserted as a new row; for an
	 * existing code every column is overwritten. The result of insert is not checked.
	 */
	public void salvar(V_pedidos v_pedidos){
		ContentValues valores = gerarContentValeuesV_pedidos(v_pedidos);
		String[] valoresParaSubstituir = {String.valueOf(v_pedidos.getPed_codigo())};
		long identificador = dataBase.update(NOME_TABELA, valores,COLUNA_PED_CODIGO+" = ? " , valoresParaSubstituir);
		if (identificador <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	
	/**
	 * clausula and ordenarPor are raw SQL and are appended only when they are not blank; a null
	 * argument throws at trim. For example, "ped_exportado = 'N'" and "ped_codigo DESC" give
	 * SELECT * FROM V_pedidos WHERE ped_exportado = 'N' ORDER BY ped_codigo DESC. The cursor is
	 * closed by the builder.
	 */
	public List<V_pedidos> recuperarTodos(String clausula, String ordenarPor){
		String queryReturnAll = "SELECT * FROM "+NOME_TABELA;
		if (!clausula.trim().equals("")) {
			queryReturnAll += " WHERE "+clausula;
		}
		if (!ordenarPor.trim().equals("")) {
			queryReturnAll += " ORDER BY "+ordenarPor;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_pedidos> v_pedidos = construirV_pedidosPorCursor(cursor);
		return v_pedidos;
	}
	
	/**
	 * The clause is added after WHERE, as in recuperarTodos.
	 */
	public Integer contarRegistro(String clausula){
		String queryReturnAll = "SELECT count(*) FROM "+NOME_TABELA;
		if (!clausula.trim().equals("")) {
			queryReturnAll += " WHERE "+clausula;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		// count(*) always returns exactly one row, so moveToFirst succeeds even on an empty table
		// or a clause that matches nothing, and the result is then 0. finally closes the cursor
		// after the value has been read.
		try {
			cursor.moveToFirst();
		    return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Unlike the other methods, this one does not add the WHERE keyword, so the caller must supply
	 * it. "WHERE ped_cancelado = 'S'" gives DELETE FROM V_pedidos WHERE ped_cancelado = 'S', while
	 * a blank clause deletes every row.
	 */
	public void deletarTodos(String clausula){
		String queryDeletar = "DELETE FROM "+NOME_TABELA;
		if (!clausula.trim().equals("")) {
			queryDeletar += " "+clausula;
		}
		dataBase.execSQL(queryDeletar);
	}
	
	/**
	 * Only ped_codigo is read from the object; a code with no row deletes nothing.
	 */
	public void deletar(V_pedidos v_pedidos){
		String[] valoresParaSubstituir = {String.valueOf(v_pedidos.getPed_codigo())};
		dataBase.delete(NOME_TABELA, COLUNA_PED_CODIGO+" = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Update only: unlike salvar, a ped_codigo with no matching row writes nothing.
	 */
	public void editar(V_pedidos v_pedidos){
		ContentValues valores = gerarContentValeuesV_pedidos(v_pedidos);
		String[] valoresParaSubstituir = {String.valueOf(v_pedidos.getPed_codigo())};
		dataBase.update(NOME_TABELA, valores,COLUNA_PED_CODIGO+" = ? " , valoresParaSubstituir);
	}
	
	/**
	 * Closes the handle that every user of the shared instance holds, so it affects all of them
	 * until the next getInstance call rebuilds the instance.
	 */
	public void fecharConexao(){
		if (dataBase != null) {
			if (dataBase.isOpen()) {
				dataBase.close();
			}
		}
	}
	
	/**
	 * Turns every cursor row into a V_pedidos and always closes the cursor, even when reading a
	 * row throws. A null or empty cursor yields an empty list.
	 */
	private List<V_pedidos>construirV_pedidosPorCursor(Cursor cursor){
		List<V_pedidos> V_pedidoss = new ArrayList<V_pedidos>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						// Indexes are looked up by name, so column order in the query does not
						// matter. A column missing from the result gives -1, and reading it fails,
						// so the query must return all columns, as SELECT * does.
						int indexPED_CODIGO = cursor.getColumnIndex(COLUNA_PED_CODIGO);
						int indexPED_CLIENTE = cursor.getColumnIndex(COLUNA_PED_CLIENTE);
						int indexPED_DTEMISSAO = cursor.getColumnIndex(COLUNA_PED_DTEMISSAO);
						int indexPED_OBS1 = cursor.getColumnIndex(COLUNA_PED_OBS1);
						int indexPED_OBS2 = cursor.getColumnIndex(COLUNA_PED_OBS2);
						int indexPED_OBS3 = cursor.getColumnIndex(COLUNA_PED_OBS3);
						int indexPED_VENDEDOR = cursor.getColumnIndex(COLUNA_PED_VENDEDOR);
						int indexPED_CONDPGTO = cursor.getColumnIndex(COLUNA_PED_CONDPGTO);
						int indexPED_ORCAMENTO = cursor.getColumnIndex(COLUNA_PED_ORCAMENTO);
						int indexPED_EXPORTADO = cursor.getColumnIndex(COLUNA_PED_EXPORTADO);
						int indexPED_TOTAL = cursor.getColumnIndex(COLUNA_PED_TOTAL);
						int indexPED_CNPJ_CPF = cursor.getColumnIndex(COLUNA_PED_CNPJ_CPF);
						int indexPED_NOMECLIENTE = cursor.getColumnIndex(COLUNA_PED_NOMECLIENTE);
						int indexPED_CANCELADO = cursor.getColumnIndex(COLUNA_PED_CANCELADO);
						int indexPED_DTENVIO = cursor.getColumnIndex(COLUNA_PED_DTENVIO);
						int indexPED_ENVIAEMAIL = cursor.getColumnIndex(COLUNA_PED_ENVIAEMAIL);
						int indexPED_EMAILS = cursor.getColumnIndex(COLUNA_PED_EMAILS);
						int indexPED_ENVIOUEMAIL = cursor.getColumnIndex(COLUNA_PED_ENVIOUEMAIL);
						int indexPED_PERCENTUALFRETE = cursor.getColumnIndex(COLUNA_PED_PERCENTUALFRETE);
						int indexPED_DTCARREGAMENTO = cursor.getColumnIndex(COLUNA_PED_DTCARREGAMENTO);
						int indexPED_VALORST = cursor.getColumnIndex(COLUNA_PED_VALORST);
						int indexPED_FILIAL = cursor.getColumnIndex(COLUNA_PED_FILIAL);
						int indexPED_ENDERECOMAC = cursor.getColumnIndex(COLUNA_PED_ENDERECOMAC);
						int indexINFO_PEDIDO = cursor.getColumnIndex(COLUNA_INFO_PEDIDO);
						int indexPED_NROPEDIDOCLIENTE = cursor.getColumnIndex(COLUNA_PED_NROPEDIDOCLIENTE);
						int indexPED_NROORDEMCOMPRA = cursor.getColumnIndex(COLUNA_PED_NROORDEMCOMPRA);
						int indexPED_PROPOSTACOMERCIAL = cursor.getColumnIndex(COLUNA_PED_PROPOSTACOMERCIAL);
						int indexPED_NROITENS = cursor.getColumnIndex(COLUNA_PED_NROITENS);
						int indexPED_VLRFLEX = cursor.getColumnIndex(COLUNA_PED_VLRFLEX);
						int indexPED_TEMFLEX = cursor.getColumnIndex(COLUNA_PED_TEMFLEX);
						// getInt and getDouble give 0 for a NULL column, so unset numbers come
						// back as zero rather than null.
						int ped_codigo = cursor.getInt(indexPED_CODIGO);
						String ped_cliente = cursor.getString(indexPED_CLIENTE);
						String ped_dtemissao = cursor.getString(indexPED_DTEMISSAO);
						String ped_obs1 = cursor.getString(indexPED_OBS1);
						String ped_obs2 = cursor.getString(indexPED_OBS2);
						String ped_obs3 = cursor.getString(indexPED_OBS3);
						int ped_vendedor = cursor.getInt(indexPED_VENDEDOR);
						int ped_condpgto = cursor.getInt(indexPED_CONDPGTO);
						int ped_orcamento = cursor.getInt(indexPED_ORCAMENTO);
						String ped_exportado = cursor.getString(indexPED_EXPORTADO);
						// Boxed from the primitive getDouble, so this Double is never null.
						Double ped_total = cursor.getDouble(indexPED_TOTAL);
						String ped_cnpj_cpf = cursor.getString(indexPED_CNPJ_CPF);
						String ped_nomecliente = cursor.getString(indexPED_NOMECLIENTE);
						String ped_cancelado = cursor.getString(indexPED_CANCELADO);
						String ped_dtenvio = cursor.getString(indexPED_DTENVIO);
						String ped_enviaemail = cursor.getString(indexPED_ENVIAEMAIL);
						String ped_emails = cursor.getString(indexPED_EMAILS);
						String ped_enviouemail = cursor.getString(indexPED_ENVIOUEMAIL);
						Double ped_percentualfrete = cursor.getDouble(indexPED_PERCENTUALFRETE);
						String ped_dtcarregamento = cursor.getString(indexPED_DTCARREGAMENTO);
						Double ped_valorst = cursor.getDouble(indexPED_VALORST);
						int ped_filial = cursor.getInt(indexPED_FILIAL);
						String ped_enderecomac = cursor.getString(indexPED_ENDERECOMAC);
						String info_pedido = cursor.getString(indexINFO_PEDIDO);
						String ped_nropedidocliente = cursor.getString(indexPED_NROPEDIDOCLIENTE);
						String ped_nroordemcompra = cursor.getString(indexPED_NROORDEMCOMPRA);
						String ped_propostacomercial = cursor.getString(indexPED_PROPOSTACOMERCIAL);
						int ped_nroitens = cursor.getInt(indexPED_NROITENS);
						Double ped_vlrflex = cursor.getDouble(indexPED_VLRFLEX);
						int ped_temflex = cursor.getInt(indexPED_TEMFLEX);
						// Arguments are passed in the same order as the columns in the creation
						// script.
						V_pedidos v_pedidos = new V_pedidos(ped_codigo, ped_cliente, ped_dtemissao, ped_obs1, ped_obs2, ped_obs3, ped_vendedor, ped_condpgto, ped_orcamento, ped_exportado, ped_total, ped_cnpj_cpf, ped_nomecliente, ped_cancelado, ped_dtenvio, ped_enviaemail, ped_emails, ped_enviouemail, ped_percentualfrete, ped_dtcarregamento, ped_valorst, ped_filial, ped_enderecomac, info_pedido, ped_nropedidocliente, ped_nroordemcompra, ped_propostacomercial, ped_nroitens, ped_vlrflex, ped_temflex);
						V_pedidoss.add(v_pedidos);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return V_pedidoss;
	}
	
	/**
	 * Every column is put, including the key, so an update rewrites all columns and sets
	 * ped_codigo to the same value it already matched on.
	 */
	private ContentValues gerarContentValeuesV_pedidos(V_pedidos v_pedidos){
		ContentValues values = new ContentValues();
		values.put(COLUNA_PED_CODIGO, v_pedidos.getPed_codigo());
		values.put(COLUNA_PED_CLIENTE, v_pedidos.getPed_cliente());
		values.put(COLUNA_PED_DTEMISSAO, v_pedidos.getPed_dtemissao());
		values.put(COLUNA_PED_OBS1, v_pedidos.getPed_obs1());
		values.put(COLUNA_PED_OBS2, v_pedidos.getPed_obs2());
		values.put(COLUNA_PED_OBS3, v_pedidos.getPed_obs3());
		values.put(COLUNA_PED_VENDEDOR, v_pedidos.getPed_vendedor());
		values.put(COLUNA_PED_CONDPGTO, v_pedidos.getPed_condpgto());
		values.put(COLUNA_PED_ORCAMENTO, v_pedidos.getPed_orcamento());
		values.put(COLUNA_PED_EXPORTADO, v_pedidos.getPed_exportado());
		values.put(COLUNA_PED_TOTAL, v_pedidos.getPed_total());
		values.put(COLUNA_PED_CNPJ_CPF, v_pedidos.getPed_cnpj_cpf());
		values.put(COLUNA_PED_NOMECLIENTE, v_pedidos.getPed_nomecliente());
		values.put(COLUNA_PED_CANCELADO, v_pedidos.getPed_cancelado());
		values.put(COLUNA_PED_DTENVIO, v_pedidos.getPed_dtenvio());
		values.put(COLUNA_PED_ENVIAEMAIL, v_pedidos.getPed_enviaemail());
		values.put(COLUNA_PED_EMAILS, v_pedidos.getPed_emails());
		values.put(COLUNA_PED_ENVIOUEMAIL, v_pedidos.getPed_enviouemail());
		values.put(COLUNA_PED_PERCENTUALFRETE, v_pedidos.getPed_percentualfrete());
		values.put(COLUNA_PED_DTCARREGAMENTO, v_pedidos.getPed_dtcarregamento());
		values.put(COLUNA_PED_VALORST, v_pedidos.getPed_valorst());
		values.put(COLUNA_PED_FILIAL, v_pedidos.getPed_filial());
		values.put(COLUNA_PED_ENDERECOMAC, v_pedidos.getPed_enderecomac());
		values.put(COLUNA_INFO_PEDIDO, v_pedidos.getInfo_pedido());
		values.put(COLUNA_PED_NROPEDIDOCLIENTE, v_pedidos.getPed_nropedidocliente());
		values.put(COLUNA_PED_NROORDEMCOMPRA, v_pedidos.getPed_nroordemcompra());
		values.put(COLUNA_PED_PROPOSTACOMERCIAL, v_pedidos.getPed_propostacomercial());
		values.put(COLUNA_PED_NROITENS, v_pedidos.getPed_nroitens());
		values.put(COLUNA_PED_VLRFLEX, v_pedidos.getPed_vlrflex());
		values.put(COLUNA_PED_TEMFLEX, v_pedidos.getPed_temflex());
		return values;
	}

}
