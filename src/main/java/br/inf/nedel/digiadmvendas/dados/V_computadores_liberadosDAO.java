/*
 * Keeps rows of the V_computadores_liberados SQLite table, keyed by computer name plus MAC
 * address, and converts them to and from V_computadores_liberados objects. A single shared
 * instance, obtained through getInstance, holds one writable database taken from
 * PersistenceHelper, and every read and write goes through that handle. Writes build their column
 * values in gerarContentValeuesV_computadores_liberados. Reads run raw SQL, and
 * construirV_computadores_liberadosPorCursor turns the cursor into objects and closes it. After
 * fecharConexao closes the database, callers must call getInstance again, which then builds a new
 * instance with a fresh database.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_computadores_liberadosDAO {

	/**
	 * Table name used by every query and by both schema scripts, so changing it here also changes
	 * the table those scripts create and drop.
	 */
	public static final String NOME_TABELA = "V_computadores_liberados";

	// NOME DO COMPUTADOR
	public static final String COLUNA_NOME_COMPUTADOR = "nome_computador";

	// MAC DO COMPUTADOR
	public static final String COLUNA_MAC_COMPUTADOR = "mac_computador";

	// LIBERADO SIM OU NÃO
	public static final String COLUNA_LIBERADO = "liberado";

	// DATA LIBERAÇÃO
	public static final String COLUNA_DATA_LIBERACAO = "data_liberacao";

	// DATA ULTIMA ACESSO
	public static final String COLUNA_DATA_ACESSO = "data_acesso";

	// VENDEDORES
	public static final String COLUNA_VENDEDORES = "vendedores";

	// FILIAIS PERMITIDAS
	public static final String COLUNA_FILIAIS = "filiais";

	// USABARRA
	public static final String COLUNA_USABARRA = "usabarra";

	// PERMITE PROPOSTA
	public static final String COLUNA_PERMITE_PROPOSTA = "permite_proposta";

	// MARCAÇÃO DE ALTERACAO
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	// TABELA DE PREÇOS
	public static final String COLUNA_TABELAPRECOS = "tabelaprecos";

	// VERSÃO DO APK
	public static final String COLUNA_VERSAOAPK = "versaoapk";

	// PRODUTOS DOS CENTROS DE CUSTOS
	public static final String COLUNA_PRODUTOS_CENTROCUSTO = "produtos_centrocusto";

    /**
     * Comma-separated list of all thirteen columns, in the same order as SCRIPT_CRIACAO_TABELA, so
     * it can stand as a column list in a SELECT or INSERT. It must be kept in step with the column
     * constants whenever a column is added.
     */
    public static final String CAMPOS_TABELA = " nome_computador , " +
			" mac_computador , " +
			" liberado , " +
			" data_liberacao , " +
			" data_acesso , " +
			" vendedores , " +
			" filiais , " +
			" usabarra , " +
			" permite_proposta , " +
			" dig_alteracao , " +
			" tabelaprecos , " +
			" versaoapk , " +
			" produtos_centrocusto";

	/**
	 * Only dig_alteracao and tabelaprecos are INTEGER and the rest are TEXT. The composite primary
	 * key on name and MAC rejects a second row with the same pair, which is why salvar tries an
	 * update before inserting.
	 */
	public static final String SCRIPT_CRIACAO_TABELA =
			"CREATE TABLE " + NOME_TABELA + "(" +
			 "nome_computador TEXT, " +
						" mac_computador TEXT, " +
						" liberado TEXT, " +
						" data_liberacao TEXT, " +
						" data_acesso TEXT, " +
						" vendedores TEXT, " +
						" filiais TEXT, " +
						" usabarra TEXT, " +
						" permite_proposta TEXT, " +
						" dig_alteracao INTEGER, " +
						" tabelaprecos INTEGER, " +
						" versaoapk TEXT, " +
						" produtos_centrocusto TEXT, " +
			" PRIMARY KEY( nome_computador , mac_computador )" +
			    ")";

	/**
	 * IF EXISTS lets the drop succeed even when the table was never created.
	 */
	public static final String SCRIPT_DELECAO_TABELA =
			"DROP TABLE IF EXISTS " + NOME_TABELA + "";

	/**
	 * Writable handle shared by all methods of the single instance. It is set once in the
	 * constructor, and getInstance checks it to decide whether the instance must be rebuilt.
	 */
	private SQLiteDatabase dataBase = null;
	/**
	 * Static, so every caller in the process shares the same DAO and the same database handle.
	 */
	private static V_computadores_liberadosDAO instance;

	//***********************************************************************************************************/
	// inicio construtores
	//***********************************************************************************************************/
	private V_computadores_liberadosDAO(Context context) {
		final PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		// Opened writable because the same handle serves both queries and changes.
		dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * Creates the instance on first use, and again once its database has been closed. Otherwise the
	 * context passed on later calls is not used.
	 */
	public static V_computadores_liberadosDAO getInstance(Context context) {
		if (instance == null || !instance.dataBase.isOpen()) {
			instance = new V_computadores_liberadosDAO(context);
		}
		return instance;
	}
	//***********************************************************************************************************/
	// fim construtores
	//***********************************************************************************************************/

		public void salvar(V_computadores_liberados v_computadores_liberados) {
		//edita o registro se ja houver um com os mesmos campos chave.
		final ContentValues valores = gerarContentValeuesV_computadores_liberados(v_computadores_liberados);

		// Values for the two ? placeholders, in the order nome_computador then mac_computador,
		// matching their order in the WHERE text.
		String[] valoresParaSubstituir = {
				String.valueOf(v_computadores_liberados.getNome_computador()),
				String.valueOf(v_computadores_liberados.getMac_computador())
		};

		final int registrosAfetados = dataBase.update(NOME_TABELA, valores, "nome_computador = ? " +
				" AND mac_computador = ? ", valoresParaSubstituir);
		// Zero affected rows means no row had this name and MAC pair, so the row is inserted
		// instead. For example, the first save of a pair updates 0 rows and inserts, and a second
		// save updates 1 row and skips the insert. The result of insert is not checked.
		if (registrosAfetados <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	public List<V_computadores_liberados> recuperarTodos(String filtro, String ordenacao) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

		// filtro is a raw SQL condition pasted after WHERE, not bound parameters. An empty or
		// whitespace-only string returns every row, and null throws a NullPointerException at
		// trim. For example, filtro "mac_computador = 'x'" with ordenacao "nome_computador" gives
		// SELECT * FROM V_computadores_liberados WHERE mac_computador = 'x' ORDER BY
		// nome_computador.
		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}
		// ordenacao follows the same rule: a blank value adds no ORDER BY and leaves the row order
		// to SQLite.
		if (!ordenacao.trim().equals("")) {
			queryReturnAll += " ORDER BY " + ordenacao;
		}

		final Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		// The builder closes the cursor, so nothing more is needed here.
		final List<V_computadores_liberados> v_computadores_liberados = construirV_computadores_liberadosPorCursor(cursor);

		return v_computadores_liberados;
	}

	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}

        final Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        try {
            // count(*) always yields exactly one row, even for an empty table, so moveToFirst
            // lands on it and getInt(0) reads the count, which is 0 when nothing matches.
            cursor.moveToFirst();

		    return cursor.getInt(0);
        } finally {
            // The count is read inside the try before this close runs, so the returned value is
            // unaffected by closing the cursor.
            cursor.close();
        }

    }

	/**
	 * Returns a list with at most one element: the row with the highest dig_alteracao, or an empty
	 * list when the table is empty. When several rows share that highest value, the query does not
	 * fix which one comes back.
	 */
	public List<V_computadores_liberados> recuperarMaximo() {
		final String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " " +
				"ORDER BY " + COLUNA_DIG_ALTERACAO +
				" DESC LIMIT 1";

		final Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		final List<V_computadores_liberados> v_computadores_liberados = construirV_computadores_liberadosPorCursor(cursor);

		return v_computadores_liberados;
	}

	public void deletarTodos(String clausula) {
        String queryDeletar = "DELETE FROM " + NOME_TABELA;

		if (!clausula.trim().equals("")) {
			// Unlike recuperarTodos, clausula is appended after a single space without adding
			// WHERE, so the caller writes the keyword. For example, "WHERE liberado = 'N'" gives
			// DELETE FROM V_computadores_liberados WHERE liberado = 'N'. A blank clausula deletes
			// every row.
			queryDeletar += " " + clausula;
		}
        dataBase.execSQL(queryDeletar);
	}

	public void deletar(V_computadores_liberados v_computadores_liberados) {
		final String[] valoresParaSubstituir = {
				String.valueOf(v_computadores_liberados.getNome_computador()),
				String.valueOf(v_computadores_liberados.getMac_computador())
		};

		// Removes at most one row, since name and MAC together form the primary key; when nothing
		// matches, nothing is removed and no error is raised.
		dataBase.delete(NOME_TABELA, "nome_computador = ? " +
				" AND mac_computador = ? ", valoresParaSubstituir);
	}

	public void editar(V_computadores_liberados v_computadores_liberados) {
		final ContentValues valores = gerarContentValeuesV_computadores_liberados(v_computadores_liberados);

		String[] valoresParaSubstituir = {
				String.valueOf(v_computadores_liberados.getNome_computador()),
				String.valueOf(v_computadores_liberados.getMac_computador())
		};

		// Only updates. Unlike salvar, it never inserts, so an object whose key pair is not stored
		// changes nothing.
		dataBase.update(NOME_TABELA, valores, "nome_computador = ? " +
				" AND mac_computador = ? ", valoresParaSubstituir);
	}

	public void fecharConexao() {
		// Closes the shared handle but leaves instance set. getInstance then sees isOpen false and
		// builds a replacement, and the isOpen check here makes repeated calls do nothing.
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
	}

	private List<V_computadores_liberados> construirV_computadores_liberadosPorCursor(Cursor cursor) {
		final List<V_computadores_liberados> V_computadores_liberadoss = new ArrayList<V_computadores_liberados>();

		// A null cursor gives an empty list. Otherwise the finally block closes the cursor whether
		// building succeeds or throws.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
			     do {
						// Looking indexes up by column name keeps the mapping correct whatever
						// column order SELECT * returns. The lookups are repeated for each row,
						// although the values do not change between rows.
						final int indexNOME_COMPUTADOR = cursor.getColumnIndex(COLUNA_NOME_COMPUTADOR);
						final int indexMAC_COMPUTADOR = cursor.getColumnIndex(COLUNA_MAC_COMPUTADOR);
						final int indexLIBERADO = cursor.getColumnIndex(COLUNA_LIBERADO);
						final int indexDATA_LIBERACAO = cursor.getColumnIndex(COLUNA_DATA_LIBERACAO);
						final int indexDATA_ACESSO = cursor.getColumnIndex(COLUNA_DATA_ACESSO);
						final int indexVENDEDORES = cursor.getColumnIndex(COLUNA_VENDEDORES);
						final int indexFILIAIS = cursor.getColumnIndex(COLUNA_FILIAIS);
						final int indexUSABARRA = cursor.getColumnIndex(COLUNA_USABARRA);
						final int indexPERMITE_PROPOSTA = cursor.getColumnIndex(COLUNA_PERMITE_PROPOSTA);
						final int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						final int indexTABELAPRECOS = cursor.getColumnIndex(COLUNA_TABELAPRECOS);
						final int indexVERSAOAPK = cursor.getColumnIndex(COLUNA_VERSAOAPK);
						final int indexPRODUTOS_CENTROCUSTO = cursor.getColumnIndex(COLUNA_PRODUTOS_CENTROCUSTO);

						final String nome_computador = cursor.getString(indexNOME_COMPUTADOR);
						final String mac_computador = cursor.getString(indexMAC_COMPUTADOR);
						final String liberado = cursor.getString(indexLIBERADO);
						final String data_liberacao = cursor.getString(indexDATA_LIBERACAO);
						final String data_acesso = cursor.getString(indexDATA_ACESSO);
						final String vendedores = cursor.getString(indexVENDEDORES);
						final String filiais = cursor.getString(indexFILIAIS);
						final String usabarra = cursor.getString(indexUSABARRA);
						final String permite_proposta = cursor.getString(indexPERMITE_PROPOSTA);
						// These are the only two columns read as int, matching their INTEGER type
						// in the schema.
						final int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						final int tabelaprecos = cursor.getInt(indexTABELAPRECOS);
						final String versaoapk = cursor.getString(indexVERSAOAPK);
						final String produtos_centrocusto = cursor.getString(indexPRODUTOS_CENTROCUSTO);

						// Values are passed positionally in table column order, so a new column
						// must go at the matching position in the V_computadores_liberados
						// constructor call.
						final V_computadores_liberados v_computadores_liberados =
							new V_computadores_liberados(nome_computador,
									mac_computador,
									liberado,
									data_liberacao,
									data_acesso,
									vendedores,
									filiais,
									usabarra,
									permite_proposta,
									dig_alteracao,
									tabelaprecos,
									versaoapk,
									produtos_centrocusto);

						V_computadores_liberadoss.add(v_computadores_liberados);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return V_computadores_liberadoss;
	}

	private ContentValues gerarContentValeuesV_computadores_liberados(V_computadores_liberados v_computadores_liberados) {
			final ContentValues values = new ContentValues();

			// Every column is put, including both key columns, so an update rewrites the key with
			// the same values and an insert writes a full row.
			values.put(COLUNA_NOME_COMPUTADOR, v_computadores_liberados.getNome_computador());
			values.put(COLUNA_MAC_COMPUTADOR, v_computadores_liberados.getMac_computador());
			values.put(COLUNA_LIBERADO, v_computadores_liberados.getLiberado());
			values.put(COLUNA_DATA_LIBERACAO, v_computadores_liberados.getData_liberacao());
			values.put(COLUNA_DATA_ACESSO, v_computadores_liberados.getData_acesso());
			values.put(COLUNA_VENDEDORES, v_computadores_liberados.getVendedores());
			values.put(COLUNA_FILIAIS, v_computadores_liberados.getFiliais());
			values.put(COLUNA_USABARRA, v_computadores_liberados.getUsabarra());
			values.put(COLUNA_PERMITE_PROPOSTA, v_computadores_liberados.getPermite_proposta());
			values.put(COLUNA_DIG_ALTERACAO, v_computadores_liberados.getDig_alteracao());
			values.put(COLUNA_TABELAPRECOS, v_computadores_liberados.getTabelaprecos());
			values.put(COLUNA_VERSAOAPK, v_computadores_liberados.getVersaoapk());
			values.put(COLUNA_PRODUTOS_CENTROCUSTO, v_computadores_liberados.getProdutos_centrocusto());

			return values;
		}
	}
