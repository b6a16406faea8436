/*
 * Keeps rows of the V_estoquevendido SQLite table, one per pair of product code and branch, and
 * converts them to and from V_estoquevendido objects. A shared instance from getInstance holds a
 * writable database taken from PersistenceHelper. Writes build their values with
 * gerarContentValeuesV_estoquevendido, and reads turn a raw-SQL cursor into objects and then close
 * the cursor. fecharConexao closes the database and clears the instance, so the next getInstance
 * call creates a new DAO with a fresh handle.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_estoquevendidoDAO {

	public static final String NOME_TABELA = "V_estoquevendido";

	// CODIGO REDUZIDO CADASTRA DO PRODUTO
	public static final String COLUNA_PRD_CODIGO = "prd_codigo";

	// FILIAL DO SALDO DE ESTOQUE
	public static final String COLUNA_SLD_FILIAL = "sld_filial";

	// QUANTIDADE EM ESTOQUE
	public static final String COLUNA_SLD_QUANTIDADE = "sld_quantidade";

	// MARCAÇÃO DE ALTERACAO
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

    /**
     * Lists the four columns in the same order as the create script.
     */
    public static final String CAMPOS_TABELA = " prd_codigo , " +
			" sld_filial , " +
			" sld_quantidade , " +
			" dig_alteracao";

	/**
	 * The primary key on prd_codigo and sld_filial allows each product only once per branch. The
	 * declared type double gives sld_quantidade REAL affinity in SQLite.
	 */
	public static final String SCRIPT_CRIACAO_TABELA =
			"CREATE TABLE " + NOME_TABELA + "(" +
			 "prd_codigo INTEGER, " +
						" sld_filial INTEGER, " +
						" sld_quantidade double, " +
						" dig_alteracao INTEGER, " +
			" PRIMARY KEY( prd_codigo , sld_filial )" +
			    ")";

	public static final String SCRIPT_DELECAO_TABELA =
			"DROP TABLE IF EXISTS " + NOME_TABELA + "";

	private SQLiteDatabase dataBase = null;
	private static V_estoquevendidoDAO instance;

	//***********************************************************************************************************/
	// inicio construtores
	//***********************************************************************************************************/
	private V_estoquevendidoDAO(Context context) {
		final PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	public static V_estoquevendidoDAO getInstance(Context context) {
		// Only a null instance triggers creation, so fecharConexao must set instance to null for
		// the next call to reopen the database.
		if (instance == null) {
			instance = new V_estoquevendidoDAO(context);
		}
		return instance;
	}
	//***********************************************************************************************************/
	// fim construtores
	//***********************************************************************************************************/

		public void salvar(V_estoquevendido v_estoquevendido) {
		//edita o registro se ja houver um com os mesmos campos chave.
		final ContentValues valores = gerarContentValeuesV_estoquevendido(v_estoquevendido);

		// Both key values are ints turned into text, so 15 becomes "15". SQLite applies numeric
		// affinity when comparing with the INTEGER columns, so the text still matches the stored
		// number.
		String[] valoresParaSubstituir = {
				String.valueOf(v_estoquevendido.getPrd_codigo()),
				String.valueOf(v_estoquevendido.getSld_filial())
		};

		final int registrosAfetados = dataBase.update(NOME_TABELA, valores, "prd_codigo = ? " +
				" AND sld_filial = ? ", valoresParaSubstituir);
		// When no row exists for this product and branch, the row is inserted. A second save of
		// the same pair updates that row instead.
		if (registrosAfetados <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	public List<V_estoquevendido> recuperarTodos(String filtro, String ordenacao) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

		// filtro and ordenacao are raw SQL fragments. A blank value skips its clause, and null
		// throws a NullPointerException at trim.
		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}
		if (!ordenacao.trim().equals("")) {
			queryReturnAll += " ORDER BY " + ordenacao;
		}

		final Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		final List<V_estoquevendido> v_estoquevendido = construirV_estoquevendidoPorCursor(cursor);

		return v_estoquevendido;
	}

	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}

        final Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        try {
            // count(*) returns one row even when nothing matches, so the result is then 0 rather
            // than an error.
            cursor.moveToFirst();

			return cursor.getInt(0);
        } finally {
            cursor.close();
        }

    }

	/**
	 * Returns at most one row, the one with the largest dig_alteracao, or an empty list for an
	 * empty table. When several rows tie, the query does not fix which one comes back.
	 */
	public List<V_estoquevendido> recuperarMaximo() {
		final String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " " +
				"ORDER BY " + COLUNA_DIG_ALTERACAO +
				" DESC LIMIT 1";

		final Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		final List<V_estoquevendido> v_estoquevendido = construirV_estoquevendidoPorCursor(cursor);

		return v_estoquevendido;
	}

	public void deletarTodos(String clausula) {
        String queryDeletar = "DELETE FROM " + NOME_TABELA;

		if (!clausula.trim().equals("")) {
			// The caller must supply the WHERE keyword inside clausula. A blank clausula deletes
			// every row.
			queryDeletar += " " + clausula;
		}
        dataBase.execSQL(queryDeletar);
	}

	public void deletar(V_estoquevendido v_estoquevendido) {
		final String[] valoresParaSubstituir = {
				String.valueOf(v_estoquevendido.getPrd_codigo()),
				String.valueOf(v_estoquevendido.getSld_filial())
		};

		dataBase.delete(NOME_TABELA, "prd_codigo = ? " +
				" AND sld_filial = ? ", valoresParaSubstituir);
	}

	public void editar(V_estoquevendido v_estoquevendido) {
		final ContentValues valores = gerarContentValeuesV_estoquevendido(v_estoquevendido);

		String[] valoresParaSubstituir = {
				String.valueOf(v_estoquevendido.getPrd_codigo()),
				String.valueOf(v_estoquevendido.getSld_filial())
		};

		// Update only: an object whose product and branch pair is not stored changes nothing and
		// is not inserted.
		dataBase.update(NOME_TABELA, valores, "prd_codigo = ? " +
				" AND sld_filial = ? ", valoresParaSubstituir);
	}

	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
		// Clearing instance is what makes getInstance build a new DAO, because getInstance checks
		// only for null.
		instance = null;
	}

	private List<V_estoquevendido> construirV_estoquevendidoPorCursor(Cursor cursor) {
		final List<V_estoquevendido> V_estoquevendidos = new ArrayList<V_estoquevendido>();

		// A null cursor gives an empty list. Otherwise the cursor is closed in finally, even when
		// building throws.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
			     do {
						final int indexPRD_CODIGO = cursor.getColumnIndex(COLUNA_PRD_CODIGO);
						final int indexSLD_FILIAL = cursor.getColumnIndex(COLUNA_SLD_FILIAL);
						final int indexSLD_QUANTIDADE = cursor.getColumnIndex(COLUNA_SLD_QUANTIDADE);
						final int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

						final int prd_codigo = cursor.getInt(indexPRD_CODIGO);
						final int sld_filial = cursor.getInt(indexSLD_FILIAL);
						// getDouble returns a primitive that is boxed here, so a loaded object
						// always holds a non-null sld_quantidade.
						final Double sld_quantidade = cursor.getDouble(indexSLD_QUANTIDADE);
						final int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

						final V_estoquevendido v_estoquevendido =
							new V_estoquevendido(prd_codigo,
									sld_filial,
									sld_quantidade,
									dig_alteracao);

						V_estoquevendidos.add(v_estoquevendido);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return V_estoquevendidos;
	}

	private ContentValues gerarContentValeuesV_estoquevendido(V_estoquevendido v_estoquevendido) {
			final ContentValues values = new ContentValues();

			values.put(COLUNA_PRD_CODIGO, v_estoquevendido.getPrd_codigo());
			values.put(COLUNA_SLD_FILIAL, v_estoquevendido.getSld_filial());
			// A null sld_quantidade is written as SQL NULL by ContentValues.
			values.put(COLUNA_SLD_QUANTIDADE, v_estoquevendido.getSld_quantidade());
			values.put(COLUNA_DIG_ALTERACAO, v_estoquevendido.getDig_alteracao());

			return values;
		}
	}
