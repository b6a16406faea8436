/*
 * Stores name/value parameter records in a SQLite table keyed by name, with an integer change
 * marker per row. One lazily created instance holds a writable database from PersistenceHelper,
 * and every read, write and delete uses that handle. Once fecharConexao closes the handle and
 * clears the instance, the next getInstance opens a new one. Writes map a record to ContentValues
 * through one helper and reads turn cursor rows back into records through another, so both must
 * follow the three column constants.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ParametrosmanuaisDAO {



		public static final String NOME_TABELA = "Parametrosmanuais";

		public static final String COLUNA_PAR_NOME = "par_nome";
		public static final String COLUNA_PAR_VALOR = "par_valor";
		public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

		public static final String CAMPOS_TABELA = " par_nome "
				+ ", " + " par_valor "
				+ ", " + " dig_alteracao";

		/**
		 * The primary key on par_nome allows at most one row per name, which is what lets salvar
		 * treat a zero-row update as "not present yet".
		 */
		public static final String SCRIPT_CRIACAO_TABELA = 
                "CREATE TABLE "
				+ NOME_TABELA
				+ "("
				+ COLUNA_PAR_NOME + " TEXT,  "
				+ COLUNA_PAR_VALOR + " TEXT,  "
				+ COLUNA_DIG_ALTERACAO + " INTEGER, "
				+ " PRIMARY KEY( par_nome )"                                  
				+ ")";

		public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "
				+ NOME_TABELA;

		private SQLiteDatabase dataBase = null;

		private static ParametrosmanuaisDAO instance;


		private ParametrosmanuaisDAO(Context context) {
			PersistenceHelper persistenceHelper = PersistenceHelper
					.getInstance(context);

			dataBase = persistenceHelper.getWritableDatabase();
		}

		/**
		 * Only the first call's context is used to open the database; later calls return the
		 * cached instance and ignore their argument.
		 */
		public static ParametrosmanuaisDAO getInstance(Context context) {

			if (instance == null) {
				instance = new ParametrosmanuaisDAO(context);
			}

			return instance;
		}

		public void salvar(Parametrosmanuais parametrosmanuais) {

			ContentValues valores = gerarContentValeuesParametrosmanuais(parametrosmanuais);

			String[] valoresParaSubstituir = { String.valueOf(parametrosmanuais
					.getPar_nome()) };

			// update returns the number of rows it changed, so 0 here means no row had this name
			// and the record is inserted instead.
			long resultado = dataBase.update(NOME_TABELA, valores,
					"par_nome = ? ", valoresParaSubstituir);			

			// no existing row was updated, so insert a new one
			if (resultado <= 0) {
				dataBase.insert(NOME_TABELA, null, valores);
			}			
		}

		/**
		 * Both arguments must be non-null because trim is called on them; when non-blank they are
		 * appended verbatim after WHERE and ORDER BY. For example, filtro "par_valor = '1'" with
		 * an empty ordenacao gives SELECT * FROM Parametrosmanuais WHERE par_valor = '1'.
		 */
		public List<Parametrosmanuais> recuperarTodos(String filtro, String ordenacao) {
		
			String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
			
			if (!filtro.trim().equals("")) {
				queryReturnAll += " WHERE " + filtro;				
			}
						
			if (!ordenacao.trim().equals("")) {
				queryReturnAll += " ORDER BY " + ordenacao;				
			}

			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

			List<Parametrosmanuais> parametrosmanuais = construirParametrosmanuaisPorCursor(cursor);

			return parametrosmanuais;
		}

		public Integer contarRegistro(String filtro) {
		
			String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
			
			if (!filtro.trim().equals("")) {
				queryReturnAll += " WHERE " + filtro;				
			}
			
			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

			try {
				// count(*) always yields exactly one row, so an empty table or a filter matching
				// nothing returns 0.
				cursor.moveToFirst();

				return cursor.getInt(0);
			} finally {
				cursor.close();
			}

		}

		/**
		 * Returns at most one record, the row with the highest dig_alteracao, or an empty list
		 * when the table has no rows.
		 */
		public List<Parametrosmanuais> recuperarMaximo() {
		
			String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY dig_alteracao DESC LIMIT 1" ;


			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

			List<Parametrosmanuais> parametrosmanuais = construirParametrosmanuaisPorCursor(cursor);

			return parametrosmanuais;
		}
		/**
		 * No WHERE keyword is added here, so the caller writes it, for example "WHERE par_nome =
		 * 'x'"; a blank clausula deletes every row.
		 */
		public void deletarTodos(String clausula) {
		
			String queryDeletar = "DELETE FROM " + NOME_TABELA;
						
			if (!clausula.trim().equals("")) {
				queryDeletar += " " + clausula;				
			}

			dataBase.execSQL(queryDeletar);

		}

		public void deletar(Parametrosmanuais parametrosmanuais) {

			String[] valoresParaSubstituir = { String.valueOf(parametrosmanuais
					.getPar_nome()) };

			dataBase.delete(NOME_TABELA, "par_nome = ? ",
					valoresParaSubstituir);
		}

		/**
		 * Unlike salvar, this never inserts, so nothing changes when no row has this name.
		 */
		public void editar(Parametrosmanuais parametrosmanuais) {

			ContentValues valores = gerarContentValeuesParametrosmanuais(parametrosmanuais);

			String[] valoresParaSubstituir = { String.valueOf(parametrosmanuais
					.getPar_nome()) };

			dataBase.update(NOME_TABELA, valores, "par_nome = ? ",
					valoresParaSubstituir);
		}
		
		public void fecharConexao() {

			if (dataBase != null && dataBase.isOpen()) {
				dataBase.close();
			}

			// Clearing the instance makes the next getInstance build a new DAO with a freshly
			// opened database.
			instance = null;

		}

	private List<Parametrosmanuais> construirParametrosmanuaisPorCursor(Cursor cursor) {

		List<Parametrosmanuais> listagem = new ArrayList<Parametrosmanuais>();
		
		if (cursor != null) {
			try {

				if (cursor.moveToFirst()) {
					
					do {
						// Columns are looked up by name, so the column order returned by SELECT *
						// does not matter.
						int indexPAR_NOME = cursor
								.getColumnIndex(COLUNA_PAR_NOME);
						int indexPAR_VALOR = cursor
								.getColumnIndex(COLUNA_PAR_VALOR);
						int indexDIG_ALTERACAO = cursor
								.getColumnIndex(COLUNA_DIG_ALTERACAO);
												
						String par_nome = cursor.getString(indexPAR_NOME);
						String par_valor = cursor.getString(indexPAR_VALOR);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

						Parametrosmanuais parametrosmanuais = new Parametrosmanuais(
								par_nome,
								par_valor,
								dig_alteracao
								);
						listagem.add(parametrosmanuais);

					} while (cursor.moveToNext());
				} 

			} finally {
				// The cursor is closed even if building a record throws, and callers receive only
				// the finished list.
				cursor.close();
			}
		}

		return listagem;
	  }

	private ContentValues gerarContentValeuesParametrosmanuais(Parametrosmanuais param) {
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_PAR_NOME, param.getPar_nome());
		values.put(COLUNA_PAR_VALOR, param.getPar_valor());
		values.put(COLUNA_DIG_ALTERACAO, Integer.valueOf(param.getDig_alteracao()));
		
		return values;
	  }
	}
