/*
 * Stores Prod_listapreco records in a local SQLite table keyed by the pair lst_codigo and
 * lst_produto. One shared instance holds the writable database from PersistenceHelper until
 * fecharConexao closes it and clears the instance. Writes build ContentValues through
 * gerarContentValeuesProd_listapreco, and reads map each cursor row through
 * construirProd_listaprecoPorCursor, which closes the cursor. Filter, order and delete clauses are
 * raw SQL text added to the statement, so callers must pass non-null strings, with blank meaning
 * none.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Prod_listaprecoDAO {

	/**
	 * The composite key allows one row per pair of lst_codigo and lst_produto. The same
	 * lst_produto may appear under several lst_codigo values.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Prod_listapreco("
			+ "lst_codigo INTEGER, "
			+ " lst_produto INTEGER, "
			+ " lst_venda double, "
			+ " dig_alteracao INTEGER, "
			+ " PRIMARY KEY( lst_codigo , lst_produto "
			+ "))";

	public static final String NOME_TABELA = "Prod_listapreco";
	public static final String COLUNA_LST_CODIGO = "lst_codigo";
	public static final String COLUNA_LST_PRODUTO = "lst_produto";
	public static final String COLUNA_LST_VENDA = "lst_venda";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	public static final String CAMPOS_TABELA = " "+COLUNA_LST_CODIGO+" , "
		+" "+COLUNA_LST_PRODUTO+" , "
		+" "+COLUNA_LST_VENDA+" , "
		+" "+COLUNA_DIG_ALTERACAO;

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Prod_listapreco";

	/**
	 * Shared instance: null until the first getInstance call and again after fecharConexao.
	 */
	private static Prod_listaprecoDAO instance;
	private SQLiteDatabase dataBase = null;

	private Prod_listaprecoDAO(Context context){  
	    PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
    	dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * Builds the DAO only when none exists. The context matters only on that first call.
	 */
	public static Prod_listaprecoDAO getInstance(Context context){
		if (instance == null){
			instance = new Prod_listaprecoDAO(context);
		}
		return instance;
	}

	/**
	 * Upsert by the key pair. For code 1 and product 40 the arguments are {"1","40"}. When update
	 * changes 0 rows, the same values are inserted as a new row.
	 */
	public void salvar(Prod_listapreco prod_listapreco){
		ContentValues valores = gerarContentValeuesProd_listapreco(prod_listapreco);
		
		String[] valoresParaSubstituir = { String.valueOf(prod_listapreco.getLst_codigo() ),
				String.valueOf(prod_listapreco.getLst_produto() ) };
		
		long resultado = dataBase.update(NOME_TABELA, valores, COLUNA_LST_CODIGO+" = ? "
				+ " AND "+COLUNA_LST_PRODUTO+" = ? ",  valoresParaSubstituir);
		
		if(resultado <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}
	
	/**
	 * filtro and ordenacao are added as WHERE and ORDER BY bodies only when non-blank. A null
	 * argument throws on trim. No match gives an empty list.
	 */
	public List<Prod_listapreco> recuperarTodos(String filtro, String ordenacao ){
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA ;
		
		if(!filtro.trim().equals("")){
		queryReturnAll += " WHERE " + filtro ;
		}
		
		if(!ordenacao.trim().equals("")){
		queryReturnAll += " ORDER BY " + ordenacao;
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Prod_listapreco> prod_listapreco = construirProd_listaprecoPorCursor(cursor);
		
		return prod_listapreco;
	}
	
	/**
	 * count(*) always returns a single row, so column 0 holds the total, zero for no match. The
	 * cursor is closed in finally.
	 */
	public Integer contarRegistro(String filtro){
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA ;
		
		if(!filtro.trim().equals("")){
		queryReturnAll += " WHERE " + filtro ;
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try{
			cursor.moveToFirst();
			
			return cursor.getInt(0);
		}finally{
			cursor.close();
		}
	}
	
	/**
	 * At most one element: the row with the largest dig_alteracao, or none for an empty table.
	 */
	public List<Prod_listapreco> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA 
				+ " ORDER BY " + COLUNA_DIG_ALTERACAO 
				+ " DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Prod_listapreco> prod_listapreco = construirProd_listaprecoPorCursor(cursor);
		
		return prod_listapreco;
	}
	
	/**
	 * clausula goes after one space with no WHERE added, so it must include its own keyword, for
	 * example "WHERE lst_codigo = 1". A blank clause deletes all rows.
	 */
	public void deletarTodos(String clausula){
		String queryDeletar = "DELETE FROM " + NOME_TABELA ;
		
		if(!clausula.trim().equals("")){
		queryDeletar += " " + clausula ;
		}
		
		dataBase.execSQL(queryDeletar);
	}
	
	public void deletar(Prod_listapreco prod_listapreco){
		String[] valoresParaSubstituir = { String.valueOf(prod_listapreco.getLst_codigo()), String.valueOf(prod_listapreco.getLst_produto())  };
		dataBase.delete(NOME_TABELA, COLUNA_LST_CODIGO+" = ?  AND "+COLUNA_LST_PRODUTO+" = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Update only, by the key pair. Nothing is inserted when no row matches.
	 */
	public void editar(Prod_listapreco prod_listapreco){
		ContentValues valores = gerarContentValeuesProd_listapreco(prod_listapreco);
		String[] valoresParaSubstituir = { String.valueOf(prod_listapreco.getLst_codigo()), String.valueOf(prod_listapreco.getLst_produto()) };
		
		dataBase.update(NOME_TABELA, valores ,COLUNA_LST_CODIGO+" = ?  AND "+COLUNA_LST_PRODUTO+" = ? ",  valoresParaSubstituir);
	}
	
	/**
	 * Clearing instance lets the next getInstance open the database again.
	 */
	public void fecharConexao(){
		if(dataBase != null && dataBase.isOpen()){
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * Looks up the four column indexes by name on each row, which works because the callers select
	 * every column. A null cursor gives an empty list, and the cursor is always closed.
	 */
	private List<Prod_listapreco> construirProd_listaprecoPorCursor(Cursor cursor) {
		List<Prod_listapreco> Prod_listaprecos = new ArrayList<Prod_listapreco>();
		
		if(cursor != null){
			try{
				if(cursor.moveToFirst()){
					do{

						int indexLST_CODIGO = cursor.getColumnIndex(COLUNA_LST_CODIGO);
						int indexLST_PRODUTO = cursor.getColumnIndex(COLUNA_LST_PRODUTO);
						int indexLST_VENDA = cursor.getColumnIndex(COLUNA_LST_VENDA);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int lst_codigo = cursor.getInt(indexLST_CODIGO);
						int lst_produto = cursor.getInt(indexLST_PRODUTO);
						Double lst_venda = cursor.getDouble(indexLST_VENDA);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						Prod_listapreco prod_listapreco = new Prod_listapreco(lst_codigo, 
								lst_produto, lst_venda, dig_alteracao);
						Prod_listaprecos.add(prod_listapreco);
					}while(cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}
		}
		
		return Prod_listaprecos;
	}
	
	/**
	 * Puts all four columns, the key pair included, so update rewrites the key with its own
	 * values.
	 */
	private ContentValues gerarContentValeuesProd_listapreco(Prod_listapreco prod_listapreco){
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_LST_CODIGO, 	prod_listapreco.getLst_codigo() );
		values.put(COLUNA_LST_PRODUTO, 	prod_listapreco.getLst_produto() );
		values.put(COLUNA_LST_VENDA, 	prod_listapreco.getLst_venda() );
		values.put(COLUNA_DIG_ALTERACAO, 	prod_listapreco.getDig_alteracao() );
		
		return values;
	}
    
}
