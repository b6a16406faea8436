/*
 * Stores and reads visit records in the V_visitas SQLite table through one shared DAO. getInstance
 * builds the object once and takes a writable database from PersistenceHelper. Every later call
 * reuses that connection until fecharConexao closes it and clears the instance. Writes turn a
 * V_visitas into ContentValues keyed by the column constants, and reads map cursor rows back into
 * V_visitas objects by column name. Filter and ordering text is spliced into the SQL as given.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_visitasDAO {

	public static final String NOME_TABELA = "V_visitas";
	public static final String COLUNA_VIS_ID = "vis_id";
	public static final String COLUNA_VIS_DATA = "vis_data";
	public static final String COLUNA_VIS_CLIENTE = "vis_cliente";
	public static final String COLUNA_VIS_VENDEU = "vis_vendeu";
	public static final String COLUNA_VIS_SEQUENCIAL = "vis_sequencial";
	public static final String COLUNA_VIS_EXPORTADO = "vis_exportado";
	public static final String COLUNA_VIS_TEXTO = "vis_texto";
	public static final String COLUNA_VIS_CNPJ = "vis_cnpj";

	public static final String CAMPOS_TABELA = " " 
												+ COLUNA_VIS_ID + " ,  " 
												+ COLUNA_VIS_DATA + " ,  " 
												+ COLUNA_VIS_CLIENTE + " ,  " 
												+ COLUNA_VIS_VENDEU + " ,  " 
												+ COLUNA_VIS_SEQUENCIAL + " ,  " 
												+ COLUNA_VIS_EXPORTADO + " ,  " 
												+ COLUNA_VIS_TEXTO + " ,  " 
												+ COLUNA_VIS_CNPJ;

	/**
	 * vis_id is the primary key, and vis_sequencial is the only other integer column.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = ""
			+ "CREATE TABLE " + NOME_TABELA + "("  
							  + COLUNA_VIS_ID + " INTEGER,  " 
							  + COLUNA_VIS_DATA + " TEXT,  " 
							  + COLUNA_VIS_CLIENTE + " TEXT,  " 
							  + COLUNA_VIS_VENDEU + " TEXT,  " 
							  + COLUNA_VIS_SEQUENCIAL + " INTEGER,  " 
							  + COLUNA_VIS_EXPORTADO + " TEXT,  " 
							  + COLUNA_VIS_TEXTO + " TEXT,  " 
							  + COLUNA_VIS_CNPJ + " TEXT,  " 
							  + "PRIMARY KEY( " + COLUNA_VIS_ID + " ))";

	public static final String SCRIPT_DELECAO_TABELA = ""
														+ "DROP TABLE IF EXISTS " + NOME_TABELA;

	private SQLiteDatabase dataBase = null;

	private static V_visitasDAO instance;

	private V_visitasDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * The context of the first call builds the instance, and later contexts are ignored until
	 * fecharConexao resets it.
	 */
	public static V_visitasDAO getInstance(Context context) {

		if (instance == null) {
			instance = new V_visitasDAO(context);
		}

		return instance;
	}

	/**
	 * Upsert by vis_id: update returns the number of rows changed. For id 5 with no row 5 it
	 * returns 0 and the values are inserted; with row 5 present it returns 1 and no insert runs.
	 */
	public void salvar(V_visitas v_visitas) {
		ContentValues valores = gerarContentValeuesV_visitas(v_visitas);
		String condicaoSalvar = COLUNA_VIS_ID + " = ? ";
		String[] valoresParaSubstituir = { String.valueOf(v_visitas.getVis_id()) };
		// Atualiza o registro; se nenhum foi alterado, insere
		long id = dataBase.update(NOME_TABELA, valores, condicaoSalvar, valoresParaSubstituir);
		if (id <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * filtro and ordenacao must be non-null since trim is called on them, and a blank one drops
	 * its clause. For example, filtro "vis_id > 3" gives SELECT * FROM V_visitas WHERE vis_id > 3.
	 */
	public List<V_visitas> recuperarTodos(String filtro, String ordenacao) {

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}

		if (!ordenacao.trim().equals("")) {
			queryReturnAll += " ORDER BY " + ordenacao;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		List<V_visitas> v_visitas = construirV_visitasPorCursor(cursor);

		return v_visitas;
	}

	/**
	 * count(*) always yields one row, so moveToFirst needs no check, and the value is read before
	 * finally closes the cursor.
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
	 * clausula gets no WHERE added, so the caller writes it, e.g. "WHERE vis_id = 3"; a blank
	 * clausula deletes every row.
	 */
	public void deletarTodos(String clausula) {

		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		if (!clausula.trim().equals("")) {
			queryDeletar += " " + clausula;
		}
		dataBase.execSQL(queryDeletar);
	}

	public void deletar(V_visitas v_visitas) {
		String condicaoDelete = COLUNA_VIS_ID + " = ? "; 
		String[] valoresParaSubstituir = { String.valueOf(v_visitas.getVis_id()) };
		dataBase.delete(NOME_TABELA, condicaoDelete, valoresParaSubstituir);
	}

	/**
	 * Update only: when no row has this vis_id nothing is written, unlike salvar.
	 */
	public void editar(V_visitas v_visitas) {
		ContentValues valores = gerarContentValeuesV_visitas(v_visitas);
		String condicaoSalvar = COLUNA_VIS_ID + " = ? ";
		String[] valoresParaSubstituir = { String.valueOf(v_visitas.getVis_id()) };
		dataBase.update(NOME_TABELA, valores, condicaoSalvar, valoresParaSubstituir);
	}

	/**
	 * Clearing instance makes the next getInstance build a new DAO with a fresh writable database.
	 */
	public void fecharConexao() {
		if ((dataBase != null) && (dataBase.isOpen())) {
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * A null or empty cursor gives an empty list. Columns are looked up by name, which works with
	 * the SELECT * in recuperarTodos, and finally closes the cursor even if a read throws.
	 */
	private List<V_visitas> construirV_visitasPorCursor(Cursor cursor) {

		List<V_visitas> V_visitass = new ArrayList<V_visitas>();

		if (cursor != null) {

			try {

				if (cursor.moveToFirst()) {

					do {
						int indexVIS_ID = cursor.getColumnIndex(COLUNA_VIS_ID);
						int indexVIS_DATA = cursor.getColumnIndex(COLUNA_VIS_DATA);
						int indexVIS_CLIENTE = cursor.getColumnIndex(COLUNA_VIS_CLIENTE);
						int indexVIS_VENDEU = cursor.getColumnIndex(COLUNA_VIS_VENDEU);
						int indexVIS_SEQUENCIAL = cursor.getColumnIndex(COLUNA_VIS_SEQUENCIAL);
						int indexVIS_EXPORTADO = cursor.getColumnIndex(COLUNA_VIS_EXPORTADO);
						int indexVIS_TEXTO = cursor.getColumnIndex(COLUNA_VIS_TEXTO);
						int indexVIS_CNPJ = cursor.getColumnIndex(COLUNA_VIS_CNPJ);

						int vis_id = cursor.getInt(indexVIS_ID);
						String vis_data = cursor.getString(indexVIS_DATA);
						String vis_cliente = cursor.getString(indexVIS_CLIENTE);
						String vis_vendeu = cursor.getString(indexVIS_VENDEU);
						int vis_sequencial = cursor.getInt(indexVIS_SEQUENCIAL);
						String vis_exportado = cursor.getString(indexVIS_EXPORTADO);
						String vis_texto = cursor.getString(indexVIS_TEXTO);
						String vis_cnpj = cursor.getString(indexVIS_CNPJ);

						V_visitas v_visitas = new V_visitas(vis_id, vis_data, vis_cliente, vis_vendeu,
								vis_sequencial, vis_exportado, vis_texto, vis_cnpj);
						V_visitass.add(v_visitas);

					} while (cursor.moveToNext());

				}

			} finally {
				cursor.close();
			}

		}

		return V_visitass;
	}

	/**
	 * All eight fields go in, vis_id included, so an insert keeps the caller's id and an update
	 * rewrites the key to the same value.
	 */
	private ContentValues gerarContentValeuesV_visitas(V_visitas v_visitas) {

		ContentValues values = new ContentValues();
		values.put(COLUNA_VIS_ID, v_visitas.getVis_id());
		values.put(COLUNA_VIS_DATA, v_visitas.getVis_data());
		values.put(COLUNA_VIS_CLIENTE, v_visitas.getVis_cliente());
		values.put(COLUNA_VIS_VENDEU, v_visitas.getVis_vendeu());
		values.put(COLUNA_VIS_SEQUENCIAL, v_visitas.getVis_sequencial());
		values.put(COLUNA_VIS_EXPORTADO, v_visitas.getVis_exportado());
		values.put(COLUNA_VIS_TEXTO, v_visitas.getVis_texto());
		values.put(COLUNA_VIS_CNPJ, v_visitas.getVis_cnpj());
		return values;
	}

}
