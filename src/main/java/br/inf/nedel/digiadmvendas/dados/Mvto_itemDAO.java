/*
 * Reads and writes rows of the Mvto_item SQLite table and maps each row to a Mvto_item object,
 * using one writable database that a single cached instance gets from PersistenceHelper. Each row
 * is identified by the pair pai_sequ and ite_sequ, and every key-based method binds both values in
 * that order. Writes go through gerarContentValeuesMvto_item and reads through
 * construirMvto_itemPorCursor. getInstance must be called first, and fecharConexao ends that
 * instance so a later getInstance reopens the database.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Mvto_itemDAO {
	
	/**
	 * Cached single instance. It is null before the first getInstance call and again after
	 * fecharConexao.
	 */
	private static Mvto_itemDAO instance;

	public static final String NOME_TABELA = "Mvto_item" ;
	/**
	 * The eight column names, separated by commas, in the same order as the CREATE TABLE script.
	 */
	public static final String CAMPOS_TABELA = " pai_sequ "  
																								+", " + " ite_sequ "  
																								+", " + " ite_prdcodigo "  
																								+", " + " ite_qtde "  
																								+", " + " ite_unitario "  
																								+", " + " ite_total "  
																								+", " + " ite_cancelado "  
																								+", " + " dig_alteracao"; 

	public static final String COLUNA_PAI_SEQU = "pai_sequ" ;
	public static final String COLUNA_ITE_SEQU = "ite_sequ" ;
	public static final String COLUNA_ITE_PRDCODIGO = "ite_prdcodigo" ;
	public static final String COLUNA_ITE_QTDE = "ite_qtde" ;
	public static final String COLUNA_ITE_UNITARIO = "ite_unitario" ;
	public static final String COLUNA_ITE_TOTAL = "ite_total" ;
	public static final String COLUNA_ITE_CANCELADO = "ite_cancelado" ;
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao" ;
	
	/**
	 * The key is composite, so an ite_sequ value is unique only within its pai_sequ. For example,
	 * the rows (10, 1) and (11, 1) can both exist.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Mvto_item("
																										+"pai_sequ INTEGER, "
																										+" ite_sequ INTEGER, "
																										+" ite_prdcodigo INTEGER, "
																										+" ite_qtde double, "
																										+" ite_unitario double, "
																										+" ite_total double, "
																										+" ite_cancelado INTEGER, "
																										+" dig_alteracao INTEGER, "
																										+" PRIMARY KEY( pai_sequ , ite_sequ ))";
	
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Mvto_item";
	
	private SQLiteDatabase dataBase = null;

	
	private Mvto_itemDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);	
		this.dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * The Context matters only when no instance is cached. Otherwise the existing DAO is returned
	 * unchanged.
	 */
	public static Mvto_itemDAO getInstance(Context context) {
		if(instance == null)
			instance =  new Mvto_itemDAO(context);
		
		return instance;
	}
	
	/**
	 * Update-then-insert on the composite key. For example, saving pai_sequ 10 and ite_sequ 2 when
	 * that pair is absent makes update return 0, so the same values are inserted as a new row.
	 */
	public void salvar(Mvto_item mvto_item) {
		ContentValues valores = gerarContentValeuesMvto_item(mvto_item);
		
		// The placeholders are bound positionally from valoresParaSubstituir, with pai_sequ first
		// and ite_sequ second.
		String condicao = "" + COLUNA_PAI_SEQU + " = ?  AND " + COLUNA_ITE_SEQU + " = ? ";
		String[] valoresParaSubstituir = { String.valueOf(mvto_item.getPai_sequ()) , String.valueOf(mvto_item.getIte_sequ()) };		

		int resultado = dataBase.update(NOME_TABELA, valores, condicao, valoresParaSubstituir);
		
		if (resultado <= 0) 
			dataBase.insert(NOME_TABELA, null, valores);
	}
	
	/**
	 * Both arguments are appended as raw SQL. For example, "pai_sequ = 10" and "ite_sequ" give
	 * "SELECT * FROM Mvto_item WHERE pai_sequ = 10 ORDER BY ite_sequ". A blank string omits its
	 * clause, and null makes trim throw.
	 */
	public List<Mvto_item> recuperarTodos(String clausulaWhere, String clausulaOrder) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		
		if (!clausulaWhere.trim().equals("")) 
			queryReturnAll += " WHERE " + clausulaWhere;
		
		if (!clausulaOrder.trim().equals("")) 
			queryReturnAll += " ORDER BY " + clausulaOrder;
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Mvto_item> mvto_item = construirMvto_itemPorCursor(cursor);
		
		return mvto_item;
	}
	
	/**
	 * count(*) returns one row even when nothing matches, so column 0 is always readable and holds
	 * 0 in that case.
	 */
	public Integer contarRegistro(String clausulaWhere) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		
		if (!clausulaWhere.trim().equals("")) 
			queryReturnAll += " WHERE " + clausulaWhere;
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}
	

	/**
	 * Looks across items of every pai_sequ and returns a list with only the row of highest
	 * dig_alteracao, or an empty list for an empty table.
	 */
	public List<Mvto_item> recuperarMaximo() {
		String queryReturnAll = "SELECT * FROM Mvto_item ORDER BY dig_alteracao DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Mvto_item> mvto_item = construirMvto_itemPorCursor(cursor);
		
		return mvto_item;
	}

	
	/**
	 * The WHERE keyword is not added here, so the caller passes it, as in "WHERE pai_sequ = 10". A
	 * blank string removes all rows.
	 */
	public void deletarTodos(String clausulaWhere) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		
		if (!clausulaWhere.trim().equals("")) 
			queryDeletar += " " + clausulaWhere;		
		
		dataBase.execSQL(queryDeletar);
	}
	
	/**
	 * Removes only the item that matches both key parts. Other items with the same pai_sequ
	 * remain.
	 */
	public void deletar(Mvto_item mvto_item) {
		String condicao =  "" + COLUNA_PAI_SEQU + " = ?  AND " + COLUNA_ITE_SEQU + " = ? ";
		
		String[] valoresParaSubstituir = {  String.valueOf(mvto_item.getPai_sequ())  ,  String.valueOf(mvto_item.getIte_sequ())  };
		
		dataBase.delete(NOME_TABELA, condicao, valoresParaSubstituir);
	}
	
	/**
	 * Update only. If the pair is not in the table, no row changes and nothing is inserted.
	 */
	public void editar(Mvto_item mvto_item) {
		ContentValues valores = gerarContentValeuesMvto_item(mvto_item);
		
		String condicao = "" +  COLUNA_PAI_SEQU  + " = ?  AND " + COLUNA_ITE_SEQU  + " = ? ";
		
		String[] valoresParaSubstituir = {  String.valueOf(mvto_item.getPai_sequ())  ,  String.valueOf(mvto_item.getIte_sequ())  };
		
		dataBase.update(NOME_TABELA, valores, condicao, valoresParaSubstituir);
	}
	
	/**
	 * Closes the database if it is open and drops the cached instance, so getInstance afterwards
	 * creates a new DAO.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen())
			this.dataBase.close();
		instance = null;
	}
	
	private List<Mvto_item> construirMvto_itemPorCursor(Cursor cursor) {
		
		List<Mvto_item> Mvto_items = new ArrayList<Mvto_item>();
		
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						// Indexes are resolved by column name for each row, so they do not depend
						// on the column order of SELECT *.
						int indexPAI_SEQU = 	 cursor.getColumnIndex(COLUNA_PAI_SEQU);
						int indexITE_SEQU = 	 cursor.getColumnIndex(COLUNA_ITE_SEQU);
						int indexITE_PRDCODIGO = 	 cursor.getColumnIndex(COLUNA_ITE_PRDCODIGO);
						int indexITE_QTDE = 	 cursor.getColumnIndex(COLUNA_ITE_QTDE);
						int indexITE_UNITARIO = 	 cursor.getColumnIndex(COLUNA_ITE_UNITARIO);
						int indexITE_TOTAL = 	 cursor.getColumnIndex(COLUNA_ITE_TOTAL);
						int indexITE_CANCELADO = 	 cursor.getColumnIndex(COLUNA_ITE_CANCELADO);
						int indexDIG_ALTERACAO = 	 cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int pai_sequ = 	 cursor.getInt(indexPAI_SEQU);
						int ite_sequ = 	 cursor.getInt(indexITE_SEQU);
						int ite_prdcodigo = 	 cursor.getInt(indexITE_PRDCODIGO);
						// getDouble returns a primitive, which is boxed into Double here, so these
						// fields are never null after a read.
						Double ite_qtde = 	 cursor.getDouble(indexITE_QTDE);
						Double ite_unitario = 	 cursor.getDouble(indexITE_UNITARIO);
						Double ite_total = 	 cursor.getDouble(indexITE_TOTAL);
						int ite_cancelado = 	 cursor.getInt(indexITE_CANCELADO);
						int dig_alteracao = 	 cursor.getInt(indexDIG_ALTERACAO);
						
						Mvto_item mvto_item = new Mvto_item( pai_sequ,  ite_sequ,  ite_prdcodigo,  ite_qtde,  ite_unitario,  ite_total,  ite_cancelado,  dig_alteracao);
						Mvto_items.add(mvto_item);
						
					} while (cursor.moveToNext());
				}
			}finally {
				// The cursor is closed in finally even when a row fails to map.
				cursor.close();
			}			
		}
		return Mvto_items;
	}
	
	/**
	 * All eight columns are put, including both key parts, so an update writes the key columns
	 * back with the same values.
	 */
	private ContentValues gerarContentValeuesMvto_item(Mvto_item mvto_item) {
		ContentValues values = new ContentValues();
			values.put(COLUNA_PAI_SEQU, mvto_item.getPai_sequ()  );	
			values.put(COLUNA_ITE_SEQU, mvto_item.getIte_sequ()  );	
			values.put(COLUNA_ITE_PRDCODIGO, mvto_item.getIte_prdcodigo()  );	
			values.put(COLUNA_ITE_QTDE, mvto_item.getIte_qtde()  );	
			values.put(COLUNA_ITE_UNITARIO, mvto_item.getIte_unitario()  );	
			values.put(COLUNA_ITE_TOTAL, mvto_item.getIte_total()  );	
			values.put(COLUNA_ITE_CANCELADO, mvto_item.getIte_cancelado()  );	
			values.put(COLUNA_DIG_ALTERACAO, mvto_item.getDig_alteracao()  );	
		return values;
	}	
}
