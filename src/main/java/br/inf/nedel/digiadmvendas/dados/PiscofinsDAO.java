/*
 * Stores Piscofins records in a local SQLite table keyed by the pair pis_codigo and
 * pis_enquadramento. One shared instance gets the writable database from PersistenceHelper on the
 * first getInstance call and keeps it until fecharConexao closes it and clears the instance.
 * Writes turn a Piscofins into ContentValues through gerarContentValeuesPiscofins. Reads run SQL
 * and map each cursor row back through construirPiscofinsPorCursor, which also closes the cursor.
 * Filter, order and delete clauses are raw SQL text joined onto the statement, so callers must
 * pass non-null strings, with an empty or blank string meaning none.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PiscofinsDAO {

	/**
	 * The composite primary key rejects a second row with the same code and enquadramento pair.
	 * salvar, editar and deletar match rows on exactly these two columns.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Piscofins("
			+ "pis_codigo INTEGER, "
			+ " pis_enquadramento INTEGER, "
			+ " pis_pis double, "
			+ " pis_pisentrada double, "
			+ " pis_cstpis TEXT, "
			+ " pis_cstpisentrada TEXT, "
			+ " pis_cofins double, "
			+ " pis_cofinsentrada double, "
			+ " pis_cstcofins TEXT, "
			+ " pis_cstcofinsentrada TEXT, "
			+ " dig_alteracao INTEGER, "
			+ " PRIMARY KEY( pis_codigo , pis_enquadramento "
			+ "))";

	public static final String NOME_TABELA = "Piscofins";
	public static final String COLUNA_PIS_CODIGO = "pis_codigo";
	public static final String COLUNA_PIS_ENQUADRAMENTO = "pis_enquadramento";
	public static final String COLUNA_PIS_PIS = "pis_pis";
	public static final String COLUNA_PIS_PISENTRADA = "pis_pisentrada";
	public static final String COLUNA_PIS_CSTPIS = "pis_cstpis";
	public static final String COLUNA_PIS_CSTPISENTRADA = "pis_cstpisentrada";
	public static final String COLUNA_PIS_COFINS = "pis_cofins";
	public static final String COLUNA_PIS_COFINSENTRADA = "pis_cofinsentrada";
	public static final String COLUNA_PIS_CSTCOFINS = "pis_cstcofins";
	public static final String COLUNA_PIS_CSTCOFINSENTRADA = "pis_cstcofinsentrada";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	/**
	 * The same eleven columns in the same order as the CREATE script, joined with commas and
	 * padding spaces.
	 */
	public static final String CAMPOS_TABELA = " "+COLUNA_PIS_CODIGO+" , "
		+" "+COLUNA_PIS_ENQUADRAMENTO+" , "
		+" "+COLUNA_PIS_PIS+" , "
		+" "+COLUNA_PIS_PISENTRADA+" , "
		+" "+COLUNA_PIS_CSTPIS+" , "
		+" "+COLUNA_PIS_CSTPISENTRADA+" , "
		+" "+COLUNA_PIS_COFINS+" , "
		+" "+COLUNA_PIS_COFINSENTRADA+" , "
		+" "+COLUNA_PIS_CSTCOFINS+" , "
		+" "+COLUNA_PIS_CSTCOFINSENTRADA+" , "
		+" "+COLUNA_DIG_ALTERACAO;

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Piscofins";

	/**
	 * Shared instance. It stays null until the first getInstance call, and fecharConexao sets it
	 * back to null.
	 */
	private static PiscofinsDAO instance;
	private SQLiteDatabase dataBase = null;

	private PiscofinsDAO(Context context){  
	    PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
    	dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * Creates the DAO, and so opens the database, only when no instance exists. Later calls ignore
	 * the given context and return the same object.
	 */
	public static PiscofinsDAO getInstance(Context context){
		if (instance == null){
			instance = new PiscofinsDAO(context);
		}
		return instance;
	}

	/**
	 * Upsert by key: it tries an update first and inserts only when no row matched. For code 5 and
	 * enquadramento 2 the arguments are {"5","2"}. If no row has that pair, update returns 0 and a
	 * new row is inserted.
	 */
	public void salvar(Piscofins piscofins){
		ContentValues valores = gerarContentValeuesPiscofins(piscofins);
		
		String[] valoresParaSubstituir = { String.valueOf(piscofins.getPis_codigo() ),
				String.valueOf(piscofins.getPis_enquadramento() ) };
		
		// update returns the number of changed rows. The values include the key columns, which are
		// rewritten with their own values.
		long resultado = dataBase.update(NOME_TABELA, valores, COLUNA_PIS_CODIGO+" = ? "
				+ " AND "+COLUNA_PIS_ENQUADRAMENTO+" = ? ",  valoresParaSubstituir);
		
		if(resultado <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}
	
	/**
	 * filtro becomes the WHERE body and ordenacao the ORDER BY body, each added only when
	 * non-blank. A null argument throws on trim. Returns an empty list when nothing matches.
	 */
	public List<Piscofins> recuperarTodos(String filtro, String ordenacao ){
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA ;
		
		if(!filtro.trim().equals("")){
		queryReturnAll += " WHERE " + filtro ;
		}
		
		if(!ordenacao.trim().equals("")){
		queryReturnAll += " ORDER BY " + ordenacao;
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Piscofins> piscofins = construirPiscofinsPorCursor(cursor);
		
		return piscofins;
	}
	
	/**
	 * count(*) always yields exactly one row, so column 0 of the first row is the total, which is
	 * zero for an empty table or no match. The cursor is closed even when reading fails.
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
	 * Returns a list of at most one row, the one with the largest dig_alteracao, or an empty list
	 * when the table is empty. When several rows tie, the query does not fix which one comes back.
	 */
	public List<Piscofins> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA 
				+ " ORDER BY " + COLUNA_DIG_ALTERACAO 
				+ " DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Piscofins> piscofins = construirPiscofinsPorCursor(cursor);
		
		return piscofins;
	}
	
	/**
	 * Unlike filtro elsewhere, clausula is appended after a single space with no WHERE added, so
	 * the caller supplies the keyword, as in "WHERE pis_codigo = 3". A blank clause deletes every
	 * row.
	 */
	public void deletarTodos(String clausula){
		String queryDeletar = "DELETE FROM " + NOME_TABELA ;
		
		if(!clausula.trim().equals("")){
		queryDeletar += " " + clausula ;
		}
		
		dataBase.execSQL(queryDeletar);
	}
	
	public void deletar(Piscofins piscofins){
		String[] valoresParaSubstituir = { String.valueOf(piscofins.getPis_codigo()), String.valueOf(piscofins.getPis_enquadramento())  };
		dataBase.delete(NOME_TABELA, COLUNA_PIS_CODIGO+" = ?  AND "+COLUNA_PIS_ENQUADRAMENTO+" = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Update only: unlike salvar, nothing is inserted when no row has this key pair.
	 */
	public void editar(Piscofins piscofins){
		ContentValues valores = gerarContentValeuesPiscofins(piscofins);
		String[] valoresParaSubstituir = { String.valueOf(piscofins.getPis_codigo()), String.valueOf(piscofins.getPis_enquadramento()) };
		
		dataBase.update(NOME_TABELA, valores ,COLUNA_PIS_CODIGO+" = ?  AND "+COLUNA_PIS_ENQUADRAMENTO+" = ? ",  valoresParaSubstituir);
	}
	
	/**
	 * Clearing instance makes the next getInstance build a new DAO and fetch the database again.
	 */
	public void fecharConexao(){
		if(dataBase != null && dataBase.isOpen()){
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * Column indexes are looked up by name for each row. Every query that calls this uses SELECT
	 * *, so all eleven columns are present. A null cursor yields an empty list, and the cursor is
	 * closed in finally whether or not mapping succeeds.
	 */
	private List<Piscofins> construirPiscofinsPorCursor(Cursor cursor) {
		List<Piscofins> Piscofinss = new ArrayList<Piscofins>();
		
		if(cursor != null){
			try{
				if(cursor.moveToFirst()){
					do{

						int indexPIS_CODIGO = cursor.getColumnIndex(COLUNA_PIS_CODIGO);
						int indexPIS_ENQUADRAMENTO = cursor.getColumnIndex(COLUNA_PIS_ENQUADRAMENTO);
						int indexPIS_PIS = cursor.getColumnIndex(COLUNA_PIS_PIS);
						int indexPIS_PISENTRADA = cursor.getColumnIndex(COLUNA_PIS_PISENTRADA);
						int indexPIS_CSTPIS = cursor.getColumnIndex(COLUNA_PIS_CSTPIS);
						int indexPIS_CSTPISENTRADA = cursor.getColumnIndex(COLUNA_PIS_CSTPISENTRADA);
						int indexPIS_COFINS = cursor.getColumnIndex(COLUNA_PIS_COFINS);
						int indexPIS_COFINSENTRADA = cursor.getColumnIndex(COLUNA_PIS_COFINSENTRADA);
						int indexPIS_CSTCOFINS = cursor.getColumnIndex(COLUNA_PIS_CSTCOFINS);
						int indexPIS_CSTCOFINSENTRADA = cursor.getColumnIndex(COLUNA_PIS_CSTCOFINSENTRADA);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int pis_codigo = cursor.getInt(indexPIS_CODIGO);
						int pis_enquadramento = cursor.getInt(indexPIS_ENQUADRAMENTO);
						// Numeric columns are read as primitives and boxed into Double for the
						// Piscofins constructor.
						Double pis_pis = cursor.getDouble(indexPIS_PIS);
						Double pis_pisentrada = cursor.getDouble(indexPIS_PISENTRADA);
						String pis_cstpis = cursor.getString(indexPIS_CSTPIS);
						String pis_cstpisentrada = cursor.getString(indexPIS_CSTPISENTRADA);
						Double pis_cofins = cursor.getDouble(indexPIS_COFINS);
						Double pis_cofinsentrada = cursor.getDouble(indexPIS_COFINSENTRADA);
						String pis_cstcofins = cursor.getString(indexPIS_CSTCOFINS);
						String pis_cstcofinsentrada = cursor.getString(indexPIS_CSTCOFINSENTRADA);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						Piscofins piscofins = new Piscofins(pis_codigo, 
								pis_enquadramento, pis_pis, pis_pisentrada, pis_cstpis, 
								pis_cstpisentrada, pis_cofins, pis_cofinsentrada, pis_cstcofins, 
								pis_cstcofinsentrada, dig_alteracao);
						Piscofinss.add(piscofins);
					}while(cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}
		}
		
		return Piscofinss;
	}
	
	/**
	 * Maps every column from the getters, the key pair included. salvar and editar share this map.
	 */
	private ContentValues gerarContentValeuesPiscofins(Piscofins piscofins){
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_PIS_CODIGO, 	piscofins.getPis_codigo() );
		values.put(COLUNA_PIS_ENQUADRAMENTO, 	piscofins.getPis_enquadramento() );
		values.put(COLUNA_PIS_PIS, 	piscofins.getPis_pis() );
		values.put(COLUNA_PIS_PISENTRADA, 	piscofins.getPis_pisentrada() );
		values.put(COLUNA_PIS_CSTPIS, 	piscofins.getPis_cstpis() );
		values.put(COLUNA_PIS_CSTPISENTRADA, 	piscofins.getPis_cstpisentrada() );
		values.put(COLUNA_PIS_COFINS, 	piscofins.getPis_cofins() );
		values.put(COLUNA_PIS_COFINSENTRADA, 	piscofins.getPis_cofinsentrada() );
		values.put(COLUNA_PIS_CSTCOFINS, 	piscofins.getPis_cstcofins() );
		values.put(COLUNA_PIS_CSTCOFINSENTRADA, 	piscofins.getPis_cstcofinsentrada() );
		values.put(COLUNA_DIG_ALTERACAO, 	piscofins.getDig_alteracao() );
		
		return values;
	}
    
}
