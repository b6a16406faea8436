/*
 * Keeps integer counters in the Contadores table, one row per con_nome, through a single shared
 * instance holding a writable database from PersistenceHelper. salvar updates or inserts by name.
 * The query methods splice caller SQL into SELECT, count or DELETE text and map rows through
 * construirContadoresPorCursor. fecharConexao closes the database and drops the shared instance,
 * so the next getInstance builds a new one.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ContadoresDAO {

	public static final String NOME_TABELA = "Contadores";

	public static final String COLUNA_CON_NOME = "con_nome";
	public static final String COLUNA_CON_CONTADOR = "con_contador";

	public static final String CAMPOS_TABELA = " con_nome"+" , "+" con_contador";

	/**
	 * con_nome is the primary key, so each name holds exactly one counter value.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE "+NOME_TABELA+"("+COLUNA_CON_NOME+" TEXT,  "+COLUNA_CON_CONTADOR+" INTEGER,  PRIMARY KEY( "+COLUNA_CON_NOME+" ))";

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "+NOME_TABELA;

	private static ContadoresDAO instance;

	private SQLiteDatabase dataBase = null;

	private ContadoresDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * The context matters only when a new instance is built; later calls return the existing one.
	 */
	public static ContadoresDAO getInstance(Context context) {
		if (instance == null) {
			instance = new ContadoresDAO(context);
		}
		return instance;
	}

	/**
	 * Updates the row with the object's name and inserts only when no row changed; saving ("A", 5)
	 * and then ("A", 6) leaves one row holding 6.
	 */
	public void  salvar(Contadores contadores) {
		ContentValues valores = gerarContentValeuesContadores(contadores);
		int id = 0;
		String[] valoresParaSubstituir = { String.valueOf(contadores.getCon_nome()) };
		id = dataBase.update(NOME_TABELA, valores, COLUNA_CON_NOME + " = ? ", valoresParaSubstituir);
		if (id <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * filtro and ordenacao must be non-null; blank ones drop the WHERE or ORDER BY part.
	 */
	public List<Contadores> recuperarTodos(String filtro,String ordenacao) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		if (!filtro.trim().equals(""))
			queryReturnAll += " WHERE " + filtro;
		if (!ordenacao.trim().equals(""))
			queryReturnAll += " ORDER BY " + ordenacao;
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Contadores> contadores = construirContadoresPorCursor(cursor);
		return contadores;
	}

	/**
	 * The single count row is read and the cursor closed in finally; no match gives 0.
	 */
	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		if (!filtro.trim().equals(""))
			queryReturnAll += " WHERE " + filtro;
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * clausula must include its own WHERE keyword; a blank one deletes every counter.
	 */
	public void deletarTodos(String clausula) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		if (!clausula.trim().equals(""))
			queryDeletar += " " + clausula;
		dataBase.execSQL(queryDeletar);
	}

	public void deletar(Contadores contadores) {
		String[] valoresParaSubstituir = { String.valueOf(contadores.getCon_nome())};
		dataBase.delete(NOME_TABELA, COLUNA_CON_NOME + " = ? ", valoresParaSubstituir);
	}

	/**
	 * Only updates; a name with no row writes nothing.
	 */
	public void  editar(Contadores contadores) {
		ContentValues valores = gerarContentValeuesContadores(contadores);
		String where = COLUNA_CON_NOME + " = ? ";
		String[] whereArgs = { String.valueOf(contadores.getCon_nome()) };
		dataBase.update(NOME_TABELA, valores, where, whereArgs);
	}

	/**
	 * Clears the shared reference unconditionally after closing.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();

		}
		instance = null;
	}

	
	/**
	 * Reads each row by column name into a Contadores and closes the cursor; a null cursor or no
	 * rows give an empty list.
	 */
	private List<Contadores> construirContadoresPorCursor(Cursor cursor) {
		List<Contadores> Contadoress  = new ArrayList<Contadores>();
		if (cursor!= null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						int indexCON_NOME = cursor.getColumnIndex(COLUNA_CON_NOME);
						int indexCON_CONTADOR = cursor.getColumnIndex(COLUNA_CON_CONTADOR);

					    String con_nome = cursor.getString(indexCON_NOME);
						int con_contador = cursor.getInt(indexCON_CONTADOR);

						Contadores contadores = new Contadores(con_nome,con_contador);
						Contadoress.add(contadores);
					}
					while (cursor.moveToNext());
				}
			}
			finally {
				cursor.close();
			}
		}
		return Contadoress;
	}

	private ContentValues gerarContentValeuesContadores(Contadores contadores){
		ContentValues values = new ContentValues();
		values.put(COLUNA_CON_NOME, contadores.getCon_nome());
		values.put(COLUNA_CON_CONTADOR, contadores.getCon_contador());

		return values;	
	}

}
