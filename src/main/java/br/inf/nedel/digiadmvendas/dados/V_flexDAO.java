package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta Class implementa regras para recuperar e persistir informações sobre um objeto do tipo <br> "V_flex" no Android.<br>
 * Aqui é possível:<br>
 * <ul>
 * <li>Salvar</li>
 * <li>Recuperar todos</li>
 * <li>Contar todos</li>
 * <li>Deletar todos</li>
 * <li>Deletar único</li>
 * <li>Editar</li>
 * </ul>
 */
public class V_flexDAO {
	
	/**
	 * Define o nome da Tabela "V_flex"
	 */
	public static final String NOME_TABELA = "V_flex";
	
	/**
	 * Define o nome do atributo "fle_id"
	 */
	public static final String COLUNA_FLE_ID = "fle_id";
	/**
	 * Define o nome do atributo "fle_valor"
	 */
	public static final String COLUNA_FLE_VALOR = "fle_valor";
	/**
	 * Define o nome do atributo "fle_data"
	 */
	public static final String COLUNA_FLE_DATA = "fle_data";
	/**
	 * Define o nome do atributo "fle_vendedor"
	 */
	public static final String COLUNA_FLE_VENDEDOR = "fle_vendedor";
	/**
	 * Define o nome do atributo "fle_pedido"
	 */
	public static final String COLUNA_FLE_PEDIDO = "fle_pedido";
	/**
	 * Define o nome do atributo "fle_obs"
	 */
	public static final String COLUNA_FLE_OBS = "fle_obs";
	/**
	 * Define o nome do atributo "dig_alteracao"
	 */
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	
	/**
	 * Define a query de todos os atributos da tabela "V_flex"
	 */
	public static final String CAMPOS_TABELA = " " + COLUNA_FLE_ID + " , " + " " + COLUNA_FLE_VALOR + " , " + " " + COLUNA_FLE_DATA + " , " + " " + COLUNA_FLE_VENDEDOR + " , " + " " + COLUNA_FLE_PEDIDO + " , " + " " + COLUNA_FLE_OBS + " , " + " " + COLUNA_DIG_ALTERACAO;
	
	/**
	 * Define o script de construção da tabela "V_flex" e suas colunas
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + NOME_TABELA + "("
	+ COLUNA_FLE_ID + " INTEGER,  "
	+ COLUNA_FLE_VALOR + " double,  "
	+ COLUNA_FLE_DATA + " TEXT,  "
	+ COLUNA_FLE_VENDEDOR + " INTEGER,  "
	+ COLUNA_FLE_PEDIDO + " INTEGER,  "
	+ COLUNA_FLE_OBS + " TEXT,  "
	+ COLUNA_DIG_ALTERACAO + " INTEGER, " 
	+ " PRIMARY KEY( " + COLUNA_FLE_ID + " )" + ")";
	/**
	 * Define o script de delete da tabela "V_flex"
	 */
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;
	
	/**
	 * Instancia da Class de DAO de acordo com o padrão de projeto singleton
	 */
	private static V_flexDAO instance;
	
	/**
	 * Base SQL
	 */
	private SQLiteDatabase dataBase = null;
	
	/**
	 * Construtor da classe
	 * @param context ApplicationContext
	 */
	private V_flexDAO(Context context) {
		// The writable database is obtained once here, and every method of the singleton shares
		// this handle.
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * Retorna diretamente a instancia iniciada da classe de DAO
	 * @param context ApplicationContext
	 * @return instance da Class V_flexDAO
	 */
	public static V_flexDAO getInstance(Context context) {
		// The caller's Context is used only when no instance exists or its database was closed.
		// Otherwise the same instance is returned regardless of the argument.
		if (instance == null || !instance.dataBase.isOpen()) {
			instance = new V_flexDAO(context);
		}
		return instance;
	}
	
	/***
	 * Método para inserir objeto ou editar dados existentes
	 * 
	 * @param v_flex Objeto a ser inserido ou editado
	 */
	public void salvar(V_flex v_flex) {
		ContentValues valores = gerarContentValeuesV_flex(v_flex);
		String whereClausula = COLUNA_FLE_ID + " = ? ";
		// The id is bound as text, e.g. 42 becomes "42". The column's INTEGER affinity converts it
		// back, so it still matches the row with fle_id 42.
		String[] valoresParaSubstituir = {String.valueOf(v_flex.getFle_id())};
		int atualizou = dataBase.update(NOME_TABELA, valores, whereClausula, valoresParaSubstituir);
		// update returns the number of rows changed. With a single-column key it is 0 or 1, so 0
		// means the id is new and the row is inserted.
		if (atualizou <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}
	
	/***
	 * Método para recuperar todos os objetos 
	 * 
	 * @param filtro String especificação de clausulas para rastreio de dados
	 * @param ordenacao String ordem dos dados a serem trazidos
	 * @return Lista de objetos buscados
	 */
	public List<V_flex> recuperarTodos(String filtro, String ordenacao) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		// filtro is a fragment without the WHERE keyword. An empty or blank filtro omits the
		// clause, and a null throws NullPointerException on trim.
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE " + filtro;
		}
		if (!ordenacao.trim().equals("")) {
			queryReturnAll = queryReturnAll + " ORDER BY " + ordenacao;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_flex> v_flex = construirV_flexPorCursor(cursor);
		
		return v_flex;
	}
	
	/***
	 * Método para contar os registros existentes 
	 * 
	 * @param filtro String especificação de clausulas para rastreio de dados
	 * @return Inteiro com número de objetos
	 */
	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE " + filtro;
		}
		Cursor c = dataBase.rawQuery(queryReturnAll, null);
	    // count(*) always returns exactly one row, so moveToFirst succeeds and an empty table
	    // gives 0.
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}
	
	/***
	 * Método para recuperar o objeto com maior dig_alteracao 
	 * 
	 * @return Lista com o objeto encontrado
	 */
	public List<V_flex> recuperarMaximo() {
		// The list holds at most one element and is empty when the table has no rows. Rows with
		// NULL dig_alteracao sort last under DESC.
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC"+ " LIMIT 1";
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_flex> v_flex = construirV_flexPorCursor(cursor);
		
		return v_flex;
	}
	
	/***
	 * Método para deletar todos os objetos 
	 * 
	 * @param clausula String especificação de clausulas para rastreio de dados
	 */
	public void deletarTodos(String clausula) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		// The clause is appended after a space with no keyword added, so it must carry its own
		// WHERE, e.g. "WHERE fle_pedido = 10". An empty clausula deletes every row.
		if (!clausula.trim().equals("")) {
			queryDeletar = queryDeletar + " " + clausula;
		}
		dataBase.execSQL(queryDeletar);
	}
	
	/***
	 * Método para deletar objeto específico
	 * 
	 * @param v_flex Objeto a ser deletado
	 */
	public void deletar(V_flex v_flex) {
		String whereClausula = COLUNA_FLE_ID + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_flex.getFle_id())};
		dataBase.delete(NOME_TABELA, whereClausula, valoresParaSubstituir);
	}
	
	/***
	 * Método para editar objeto específico
	 * 
	 * @param v_flex Objeto a ser atualizado por cima do antigo
	 */
	public void editar(V_flex v_flex) {
		ContentValues valores = gerarContentValeuesV_flex(v_flex);
		String whereClausula = COLUNA_FLE_ID + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_flex.getFle_id())};
		// If no row has this fle_id, nothing is changed and nothing is inserted.
		dataBase.update(NOME_TABELA, valores, whereClausula, valoresParaSubstituir);
	}
	
	/***
	 * Método para fechar conexão 
	 */
	public void fecharConexao() {
		// Closes the handle held by the singleton instance.
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
	}
	
	/***
	 * Método para contruir lista de V_flex 
	 * 
	 * @param cursor Cursor da base de dados após consulta
	 * @return Lista de objetos encontrados
	 */
	private List<V_flex> construirV_flexPorCursor(Cursor cursor) {
		List<V_flex> V_flexs = new ArrayList<V_flex>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						// Returns -1 if the column is missing from the result. The lookup is
						// repeated for every row.
						int indexFLE_ID = cursor.getColumnIndex(COLUNA_FLE_ID);
						int indexFLE_VALOR = cursor.getColumnIndex(COLUNA_FLE_VALOR);
						int indexFLE_DATA = cursor.getColumnIndex(COLUNA_FLE_DATA);
						int indexFLE_VENDEDOR = cursor.getColumnIndex(COLUNA_FLE_VENDEDOR);
						int indexFLE_PEDIDO = cursor.getColumnIndex(COLUNA_FLE_PEDIDO);
						int indexFLE_OBS = cursor.getColumnIndex(COLUNA_FLE_OBS);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int fle_id = cursor.getInt(indexFLE_ID);
						// A NULL fle_valor reads back as 0.0, not null, even though the field type
						// is Double.
						Double fle_valor = cursor.getDouble(indexFLE_VALOR);
						String fle_data = cursor.getString(indexFLE_DATA);
						int fle_vendedor = cursor.getInt(indexFLE_VENDEDOR);
						int fle_pedido = cursor.getInt(indexFLE_PEDIDO);
						String fle_obs = cursor.getString(indexFLE_OBS);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						V_flex v_flex = new V_flex(fle_id,  fle_valor,  fle_data, fle_vendedor,  fle_pedido,  fle_obs,  dig_alteracao);
						V_flexs.add(v_flex);
					} while (cursor.moveToNext());
				}
			} finally {
				// Closing in finally releases the cursor even when reading a row throws.
				cursor.close();
			}
		}
		return V_flexs;
	}
	
	/***
	 * Método para contruir ContentValues de V_flex 
	 * 
	 * @param v_flex Objeto para ser transformado em ContentValues
	 * @return ContentValues com os atributos do objeto
	 */
	private ContentValues gerarContentValeuesV_flex(V_flex v_flex) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_FLE_ID, v_flex.getFle_id());
		// A null fle_valor is stored as SQL NULL.
		values.put(COLUNA_FLE_VALOR, v_flex.getFle_valor());
		values.put(COLUNA_FLE_DATA, v_flex.getFle_data());
		values.put(COLUNA_FLE_VENDEDOR, v_flex.getFle_vendedor());
		values.put(COLUNA_FLE_PEDIDO, v_flex.getFle_pedido());
		values.put(COLUNA_FLE_OBS, v_flex.getFle_obs());
		values.put(COLUNA_DIG_ALTERACAO, v_flex.getDig_alteracao());
		return values;
	}
}
