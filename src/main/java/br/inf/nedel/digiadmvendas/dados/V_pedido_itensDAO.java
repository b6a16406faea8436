/*
 * Stores order-item records in the SQLite table V_pedido_itens. It works through one shared
 * instance that holds a writable database taken from PersistenceHelper. Writes pass through
 * gerarContentValeuesV_pedido_itens, which maps every field of a V_pedido_itens to its column.
 * Reads run raw SQL and rebuild objects with construirV_pedido_itensPorCursor. Filter, order and
 * delete clauses come from the caller as SQL fragments and are appended to the statement text.
 * fecharConexao closes the handle and clears the instance, so the next getInstance builds a new
 * DAO and asks the helper for a writable database again.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_pedido_itensDAO {
	
	/**
	 * Set once in the constructor and used by every query and write. Only fecharConexao closes it.
	 */
	private SQLiteDatabase dataBase = null;

	/**
	 * These names are used in four places: the CREATE script, CAMPOS_TABELA, the ContentValues
	 * keys and the cursor lookups by name. Renaming a constant changes all four, but the stored
	 * table keeps its old column names until it is dropped and created again.
	 */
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

	
	/**
	 * The CREATE script writes the table name as a literal instead of using this constant.
	 * Changing the name means editing both.
	 */
	public static final String NOME_TABELA = "V_pedido_itens";
	
	/**
	 * id_itepedido is the only primary-key column. Numeric fields use the type name "double",
	 * which SQLite gives REAL affinity.
	 */
	public static final String SCRIPT_CRIACAO_TABELA ="CREATE TABLE V_pedido_itens(" + 
			COLUNA_ID_ITEPEDIDO +" INTEGER,  " + 
			COLUNA_PED_CODIGO +" INTEGER,  " + 
			COLUNA_ITE_SEQU +" INTEGER,  " + 
			COLUNA_ITE_PRDCODIGO +" INTEGER,  " + 
			COLUNA_ITE_QUANTIDADE +" double,  " + 
			COLUNA_ITE_UNITARIO +" double,  " + 
			COLUNA_ITE_ST +" double,  " + 
			COLUNA_ITE_SUBTOTAL +" double,  " + 
			COLUNA_ITE_EXPORTADO +" TEXT,  " + 
			COLUNA_DIG_ORCAMENTO +" INTEGER,  " + 
			COLUNA_ITE_DESCRICAO +" TEXT,  " + 
			COLUNA_ITE_LARGURA +" double,  " + 
			COLUNA_ITE_ALTURA +" double,  " + 
			COLUNA_ITE_MARCO +" double,  " + 
			COLUNA_ITE_OBSERVACAO +" TEXT,  " + 
			COLUNA_ITE_BARRA +" TEXT,  " + 
			COLUNA_ITE_PERCENTUALST +" double,  " + 
			COLUNA_ITE_DESCONTO +" double,  " + 
			COLUNA_ITE_ACRESCIMO +" double,  " + 
			COLUNA_ITE_PERDESC1 +" double,  " + 
			COLUNA_ITE_PERDESC2 +" double,  " + 
			COLUNA_ITE_PERDESC3 +" double,  " + 
			COLUNA_ITE_PERDESC4 +" double,  " + 
			COLUNA_ITE_DESCONTOACUMULADO +" double,  " + 
			COLUNA_ITE_CUBAGEM +" double,  " + 
			COLUNA_ITE_REFERENCIA +" TEXT,  " + 
			COLUNA_ITE_CANCELADO +" INTEGER,  " + 
			COLUNA_ITE_PERCENTUALCOMISSAO +" double,  " + 
			COLUNA_ITE_PRECOTABELA +" double,  " + 
			COLUNA_ITE_FILIAL +" INTEGER,  " + 
			COLUNA_ITE_ESTOQUEATUAL +" double,  " + 
			"PRIMARY KEY( "+ COLUNA_ID_ITEPEDIDO +" ))";

	
	/**
	 * IF EXISTS makes this a no-op on a database that does not yet have the table.
	 */
	public static final String SCRIPT_DELECAO_TABELA ="DROP TABLE IF EXISTS "+ NOME_TABELA;
	
	/**
	 * Lists all 31 column names, comma-separated, in the same order as the CREATE script.
	 */
	public static final String CAMPOS_TABELA = 
			" "+COLUNA_ID_ITEPEDIDO+ 
			" ,  "+COLUNA_PED_CODIGO+ 
			" ,  "+COLUNA_ITE_SEQU+ 
			" ,  "+COLUNA_ITE_PRDCODIGO+ 
			" ,  "+COLUNA_ITE_QUANTIDADE+ 
			" ,  "+COLUNA_ITE_UNITARIO+ 
			" ,  "+COLUNA_ITE_ST+ 
			" ,  "+COLUNA_ITE_SUBTOTAL+ 
			" ,  "+COLUNA_ITE_EXPORTADO+ 
			" ,  "+COLUNA_DIG_ORCAMENTO+ 
			" ,  "+COLUNA_ITE_DESCRICAO+ 
			" ,  "+COLUNA_ITE_LARGURA+ 
			" ,  "+COLUNA_ITE_ALTURA+ 
			" ,  "+COLUNA_ITE_MARCO+ 
			" ,  "+COLUNA_ITE_OBSERVACAO+ 
			" ,  "+COLUNA_ITE_BARRA+ 
			" ,  "+COLUNA_ITE_PERCENTUALST+ 
			" ,  "+COLUNA_ITE_DESCONTO+ 
			" ,  "+COLUNA_ITE_ACRESCIMO+ 
			" ,  "+COLUNA_ITE_PERDESC1+ 
			" ,  "+COLUNA_ITE_PERDESC2+ 
			" ,  "+COLUNA_ITE_PERDESC3+ 
			" ,  "+COLUNA_ITE_PERDESC4+ 
			" ,  "+COLUNA_ITE_DESCONTOACUMULADO+ 
			" ,  "+COLUNA_ITE_CUBAGEM+ 
			" ,  "+COLUNA_ITE_REFERENCIA+ 
			" ,  "+COLUNA_ITE_CANCELADO+ 
			" ,  "+COLUNA_ITE_PERCENTUALCOMISSAO+ 
			" ,  "+COLUNA_ITE_PRECOTABELA+ 
			" ,  "+COLUNA_ITE_FILIAL+ 
			" ,  "+COLUNA_ITE_ESTOQUEATUAL;
			

	/**
	 * Created lazily by getInstance and reset to null by fecharConexao. Being static, every caller
	 * in the process shares the same database handle.
	 */
	private static V_pedido_itensDAO instance;
	
	/**
	 * Private, so instances can only be obtained through getInstance.
	 */
	private V_pedido_itensDAO(Context context) 
	{
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * The context is used only when no instance exists, which means the first call or the first
	 * call after fecharConexao. Later calls ignore it.
	 */
	public static V_pedido_itensDAO getInstance(Context context) {
		if(instance == null){
			instance = new V_pedido_itensDAO(context);
		}
		return instance;
	}
	
	/**
	 * Saves as an upsert keyed on id_itepedido. update returns the number of rows it changed, and
	 * an insert is tried only when that number is zero. Example: if no row has id 5, update
	 * returns 0 and a new row with id 5 is inserted. If the row exists, it is overwritten and no
	 * insert happens. The insert's return value is not checked.
	 */
	public void salvar(V_pedido_itens v_pedido_itens)
	{
		ContentValues valores = gerarContentValeuesV_pedido_itens(v_pedido_itens);
		
		// The key is bound as a string argument for the "?" placeholder, not concatenated into the
		// SQL.
		String[] valoresParaSubstituir = {String.valueOf(v_pedido_itens.getId_itepedido())};
		
		long res = dataBase.update(NOME_TABELA, valores, COLUNA_ID_ITEPEDIDO+ " = ? ", valoresParaSubstituir);
		
		if(res <= 0)
		{
			 dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * Both arguments must be non-null, because trim() is called on them. A blank value just skips
	 * its clause. Example: filtro "ped_codigo = 10" and ordem "ite_sequ" produce SELECT * FROM
	 * V_pedido_itens WHERE ped_codigo = 10 ORDER BY ite_sequ. The fragments are inserted as raw
	 * text with no bind arguments.
	 */
	public List<V_pedido_itens> recuperarTodos(String filtro, String ordem)
	{
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		
		if(!filtro.trim().equals("") )
		{
			queryReturnAll += " WHERE " + filtro;
		}
		if(!ordem.trim().equals("") )
		{
			queryReturnAll += " ORDER BY " + ordem;
		}
		
		// The cursor is closed inside construirV_pedido_itensPorCursor, not here.
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_pedido_itens> v_pedido_itens = construirV_pedido_itensPorCursor(cursor);
		return v_pedido_itens;
	}
	
	/**
	 * Uses the same filter rules as recuperarTodos: filtro must be non-null, and a blank value
	 * counts every row.
	 */
	public Integer contarRegistro(String filtro)
	{
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		
		if(!filtro.trim().equals("") )
		{
			queryReturnAll += " WHERE " + filtro;
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		
		try
		{
			// count(*) always yields exactly one row, even when nothing matches (value 0), so
			// moveToFirst has a row to land on.
			cursor.moveToFirst();
			
			return cursor.getInt(0);
		}finally
		{
			// Runs even if getInt throws, so the cursor is closed on both paths.
			cursor.close();
		}
	}
	
	/**
	 * Unlike the read methods, this adds no WHERE keyword. The caller passes the whole tail, e.g.
	 * "WHERE ped_codigo = 10". A blank clause deletes every row in the table.
	 */
	public void deletarTodos(String clausula)
	{
		String queryDeletar = "DELETE FROM "+ NOME_TABELA;
		
		if(! clausula.trim().equals("") )
		{
			queryDeletar += " " + clausula;
		}
		
		dataBase.execSQL(queryDeletar);
	}
	
	/**
	 * Only the id of the passed object is read. If no row has that id, nothing changes.
	 */
	public void deletar(V_pedido_itens v_pedido_itens)
	{
		String[] valoresParaSubstituir = {String.valueOf(v_pedido_itens.getId_itepedido())};		
		dataBase.delete(NOME_TABELA, COLUNA_ID_ITEPEDIDO+ " = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Update only. If no row has this id, nothing is written, whereas salvar would insert one.
	 */
	public void editar(V_pedido_itens v_pedido_itens)
	{
		ContentValues valores = gerarContentValeuesV_pedido_itens(v_pedido_itens);	
		
		String[] valoresParaSubstituir = {String.valueOf(v_pedido_itens.getId_itepedido())};
		
		dataBase.update(NOME_TABELA, valores, COLUNA_ID_ITEPEDIDO+ " = ? ", valoresParaSubstituir);
	}
	
	/**
	 * The static instance is cleared even if the database was already closed. Any caller still
	 * holding the old DAO is left with a closed database.
	 */
	public void fecharConexao()
	{
		if(dataBase != null && dataBase.isOpen())
		{
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * Turns every row into an entity. A null cursor or a cursor with no rows gives an empty list.
	 * The finally block closes the cursor even if a read throws part-way.
	 */
	private List<V_pedido_itens> construirV_pedido_itensPorCursor(Cursor cursor) {
		
		List<V_pedido_itens> V_pedido_itenss =  new ArrayList<V_pedido_itens>();
		
		if(cursor != null)
		{
			try 
			{
				if(cursor.moveToFirst()) 
				{
					do 
					{
						// Positions are resolved by column name, so the mapping does not depend on
						// the column order that SELECT * returns.
						int indexID_ITEPEDIDO		 				= cursor.getColumnIndex(COLUNA_ID_ITEPEDIDO);
						int indexPED_CODIGO		 				= cursor.getColumnIndex(COLUNA_PED_CODIGO);
						int indexITE_SEQU		 				= cursor.getColumnIndex(COLUNA_ITE_SEQU);
						int indexITE_PRDCODIGO		 				= cursor.getColumnIndex(COLUNA_ITE_PRDCODIGO);
						int indexITE_QUANTIDADE					= cursor.getColumnIndex(COLUNA_ITE_QUANTIDADE);
						int indexITE_UNITARIO					= cursor.getColumnIndex(COLUNA_ITE_UNITARIO);
						int indexITE_ST					= cursor.getColumnIndex(COLUNA_ITE_ST);
						int indexITE_SUBTOTAL					= cursor.getColumnIndex(COLUNA_ITE_SUBTOTAL);
						int indexITE_EXPORTADO		 				= cursor.getColumnIndex(COLUNA_ITE_EXPORTADO);
						int indexDIG_ORCAMENTO		 				= cursor.getColumnIndex(COLUNA_DIG_ORCAMENTO);
						int indexITE_DESCRICAO		 				= cursor.getColumnIndex(COLUNA_ITE_DESCRICAO);
						int indexITE_LARGURA					= cursor.getColumnIndex(COLUNA_ITE_LARGURA);
						int indexITE_ALTURA					= cursor.getColumnIndex(COLUNA_ITE_ALTURA);
						int indexITE_MARCO					= cursor.getColumnIndex(COLUNA_ITE_MARCO);
						int indexITE_OBSERVACAO		 				= cursor.getColumnIndex(COLUNA_ITE_OBSERVACAO);
						int indexITE_BARRA		 				= cursor.getColumnIndex(COLUNA_ITE_BARRA);
						int indexITE_PERCENTUALST			= cursor.getColumnIndex(COLUNA_ITE_PERCENTUALST);
						int indexITE_DESCONTO					= cursor.getColumnIndex(COLUNA_ITE_DESCONTO);
						int indexITE_ACRESCIMO					= cursor.getColumnIndex(COLUNA_ITE_ACRESCIMO);
						int indexITE_PERDESC1					= cursor.getColumnIndex(COLUNA_ITE_PERDESC1);
						int indexITE_PERDESC2					= cursor.getColumnIndex(COLUNA_ITE_PERDESC2);
						int indexITE_PERDESC3					= cursor.getColumnIndex(COLUNA_ITE_PERDESC3);
						int indexITE_PERDESC4					= cursor.getColumnIndex(COLUNA_ITE_PERDESC4);
						int indexITE_DESCONTOACUMULADO			= cursor.getColumnIndex(COLUNA_ITE_DESCONTOACUMULADO);
						int indexITE_CUBAGEM					= cursor.getColumnIndex(COLUNA_ITE_CUBAGEM);
						int indexITE_REFERENCIA		 				= cursor.getColumnIndex(COLUNA_ITE_REFERENCIA);
						int indexITE_CANCELADO					= cursor.getColumnIndex(COLUNA_ITE_CANCELADO);
						int indexITE_PERCENTUALCOMISSAO			= cursor.getColumnIndex(COLUNA_ITE_PERCENTUALCOMISSAO);
						int indexITE_PRECOTABELA		 				= cursor.getColumnIndex(COLUNA_ITE_PRECOTABELA);
						int indexITE_FILIAL		 				= cursor.getColumnIndex(COLUNA_ITE_FILIAL);
						int indexITE_ESTOQUEATUAL					= cursor.getColumnIndex(COLUNA_ITE_ESTOQUEATUAL);


						
						int id_itepedido = cursor.getInt(indexID_ITEPEDIDO);
						int ped_codigo = cursor.getInt(indexPED_CODIGO);
						int ite_sequ = cursor.getInt(indexITE_SEQU);
						int ite_prdcodigo = cursor.getInt(indexITE_PRDCODIGO);
						// getDouble returns a primitive that is boxed into Double, so these locals
						// are never null.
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



						
						// Arguments are passed in the schema's column order, 31 values in all.
						V_pedido_itens v_pedido_itens = new V_pedido_itens(id_itepedido, ped_codigo, ite_sequ, ite_prdcodigo, ite_quantidade, ite_unitario, ite_st, ite_subtotal, ite_exportado, dig_orcamento, ite_descricao, ite_largura, ite_altura, ite_marco, ite_observacao, ite_barra, ite_percentualst, ite_desconto, ite_acrescimo, ite_perdesc1, ite_perdesc2, ite_perdesc3, ite_perdesc4, ite_descontoacumulado, ite_cubagem, ite_referencia, ite_cancelado, ite_percentualcomissao, ite_precotabela, ite_filial, ite_estoqueatual);								
						V_pedido_itenss.add(v_pedido_itens);
						
					}while (cursor.moveToNext());
				}
			}finally
			{
				cursor.close();
			}
		}
		return V_pedido_itenss;
	}

	/**
	 * Puts all 31 columns, including the key. An update therefore rewrites every column, and an
	 * insert stores the caller's id rather than letting the database choose one.
	 */
	private ContentValues gerarContentValeuesV_pedido_itens(V_pedido_itens v_pedido_itens) {
		
		ContentValues values = new ContentValues();
		
		
			
			
			// Because the key is included, an update whose object carries the same id leaves the
			// key unchanged.
			values.put(COLUNA_ID_ITEPEDIDO, v_pedido_itens.getId_itepedido());
			
			
			values.put(COLUNA_PED_CODIGO, v_pedido_itens.getPed_codigo());
			
			
			values.put(COLUNA_ITE_SEQU, v_pedido_itens.getIte_sequ());
			
			
			values.put(COLUNA_ITE_PRDCODIGO, v_pedido_itens.getIte_prdcodigo());
			
			
			values.put(COLUNA_ITE_QUANTIDADE, v_pedido_itens.getIte_quantidade());
			
			
			values.put(COLUNA_ITE_UNITARIO, v_pedido_itens.getIte_unitario());
			
			
			values.put(COLUNA_ITE_ST, v_pedido_itens.getIte_st());
			
			
			values.put(COLUNA_ITE_SUBTOTAL, v_pedido_itens.getIte_subtotal());
			
			
			values.put(COLUNA_ITE_EXPORTADO, v_pedido_itens.getIte_exportado());
			
			
			values.put(COLUNA_DIG_ORCAMENTO, v_pedido_itens.getDig_orcamento());
			
			
			values.put(COLUNA_ITE_DESCRICAO, v_pedido_itens.getIte_descricao());
			
			
			values.put(COLUNA_ITE_LARGURA, v_pedido_itens.getIte_largura());
			
			
			values.put(COLUNA_ITE_ALTURA, v_pedido_itens.getIte_altura());
			
			
			values.put(COLUNA_ITE_MARCO, v_pedido_itens.getIte_marco());
			
			
			values.put(COLUNA_ITE_OBSERVACAO, v_pedido_itens.getIte_observacao());
			
			
			values.put(COLUNA_ITE_BARRA, v_pedido_itens.getIte_barra());
			
			
			values.put(COLUNA_ITE_PERCENTUALST, v_pedido_itens.getIte_percentualst());
			
			
			values.put(COLUNA_ITE_DESCONTO, v_pedido_itens.getIte_desconto());
			
			
			values.put(COLUNA_ITE_ACRESCIMO, v_pedido_itens.getIte_acrescimo());
			
			
			values.put(COLUNA_ITE_PERDESC1, v_pedido_itens.getIte_perdesc1());
			
			
			values.put(COLUNA_ITE_PERDESC2, v_pedido_itens.getIte_perdesc2());
			
			
			values.put(COLUNA_ITE_PERDESC3, v_pedido_itens.getIte_perdesc3());
			
			
			values.put(COLUNA_ITE_PERDESC4, v_pedido_itens.getIte_perdesc4());
			
			
			values.put(COLUNA_ITE_DESCONTOACUMULADO, v_pedido_itens.getIte_descontoacumulado());
			
			
			values.put(COLUNA_ITE_CUBAGEM, v_pedido_itens.getIte_cubagem());
			
			
			values.put(COLUNA_ITE_REFERENCIA, v_pedido_itens.getIte_referencia());
			
			
			values.put(COLUNA_ITE_CANCELADO, v_pedido_itens.getIte_cancelado());
			
			
			values.put(COLUNA_ITE_PERCENTUALCOMISSAO, v_pedido_itens.getIte_percentualcomissao());
			
			
			values.put(COLUNA_ITE_PRECOTABELA, v_pedido_itens.getIte_precotabela());
			
			
			values.put(COLUNA_ITE_FILIAL, v_pedido_itens.getIte_filial());
			
			
			// This is the last column. A new column must be added here, in the schema script, in
			// CAMPOS_TABELA and in the cursor reader.
			values.put(COLUNA_ITE_ESTOQUEATUAL, v_pedido_itens.getIte_estoqueatual());
			

					
		return values;
	}

}
