/*
 * Stores records of the Contasre type in a local SQLite table through one shared instance that
 * holds a writable database. Writes go through gerarContentValeuesContasre, which maps each field
 * to its column. Reads go through construirContasrePorCursor, which turns each cursor row back
 * into an object and closes the cursor. Every single-row update and delete matches on rec_sequ,
 * and salvar inserts when its update touches no row.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ContasreDAO {

	//#region Constantes da Tabela

	public static final String NOME_TABELA = "Contasre";
	/**
	 * The IF EXISTS makes this script succeed even when the table is absent.
	 */
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "+ NOME_TABELA;
	/**
	 * rec_sequ is the primary key in the creation script, and every keyed update and delete in
	 * this class matches on it.
	 */
	public static final String COLUNA_REC_SEQU = "rec_sequ";
	public static final String COLUNA_FLA_FILIAL = "fla_filial";
	public static final String COLUNA_REC_ORDEM = "rec_ordem";
	public static final String COLUNA_REC_TOTPARC = "rec_totparc";
	public static final String COLUNA_REC_CLIFOR = "rec_clifor";
	public static final String COLUNA_REC_OBSERVACAO = "rec_observacao";
	public static final String COLUNA_REC_DTLANCTO = "rec_dtlancto";
	public static final String COLUNA_REC_DTVENCTO = "rec_dtvencto";
	/**
	 * Both money columns are declared as double, which SQLite gives REAL affinity, and they are
	 * read back with getDouble.
	 */
	public static final String COLUNA_REC_VALOR = "rec_valor";
	public static final String COLUNA_REC_LIQUIDO = "rec_liquido";
	/**
	 * dig_alteracao is the column recuperarMaximo sorts on to pick a single row.
	 */
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	public static final String COLUNA_REC_OPCAO = "rec_opcao";
	public static final String COLUNA_REC_LETRA = "rec_letra";

	//#endregion

	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE "+ NOME_TABELA + "("
			+ COLUNA_REC_SEQU +" INTEGER, "
			+ " "+ COLUNA_FLA_FILIAL +" INTEGER, "
			+ " "+ COLUNA_REC_ORDEM +" INTEGER, "
			+ " "+ COLUNA_REC_TOTPARC +" INTEGER, "
			+ " "+ COLUNA_REC_CLIFOR +" INTEGER, "
			+ " "+ COLUNA_REC_OBSERVACAO +" TEXT, "
			+ " "+ COLUNA_REC_DTLANCTO +" TEXT, "
			+ " "+ COLUNA_REC_DTVENCTO +" TEXT, "
			+ " "+ COLUNA_REC_VALOR + " double, "
			+ " "+ COLUNA_REC_LIQUIDO + " double, "
			+ " "+ COLUNA_DIG_ALTERACAO +" INTEGER, "
			+ " "+ COLUNA_REC_OPCAO +" TEXT, "
			+ " "+ COLUNA_REC_LETRA +" TEXT, "
			+ " PRIMARY KEY( "+ COLUNA_REC_SEQU +" ))";

	/**
	 * Comma-separated list of the thirteen columns, in the same order as the creation script and
	 * padded with spaces.
	 */
	public static final String CAMPOS_TABELA = " "+ COLUNA_REC_SEQU +" , "
			+ " "+ COLUNA_FLA_FILIAL +" , "
			+ " "+ COLUNA_REC_ORDEM +" , "
			+ " "+ COLUNA_REC_TOTPARC +" , "
			+ " "+ COLUNA_REC_CLIFOR +" , "
			+ " "+ COLUNA_REC_OBSERVACAO +" , "
			+ " "+ COLUNA_REC_DTLANCTO +" , "
			+ " "+ COLUNA_REC_DTVENCTO +" , "
			+ " "+ COLUNA_REC_VALOR +" , "
			+ " "+ COLUNA_REC_LIQUIDO +" , "
			+ " "+ COLUNA_DIG_ALTERACAO +" , "
			+ " "+ COLUNA_REC_OPCAO +" , "
			+ " "+ COLUNA_REC_LETRA ;


	/**
	 * Built lazily by getInstance and reset to null by fecharConexao.
	 */
	private static ContasreDAO instance;

	/**
	 * Obtained once in the constructor and reused by every method until fecharConexao closes it.
	 */
	private SQLiteDatabase dataBase = null;

	private ContasreDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * Only the first call, or the first call after fecharConexao, uses the context; later calls
	 * return the existing object.
	 */
	public static ContasreDAO getInstance (Context context){
		if(instance == null){
			instance = new ContasreDAO(context);
		}
		return instance;
	}

	/**
	 * Upsert by primary key. For example, with rec_sequ 7 not yet stored, the update reports 0
	 * affected rows and the same values are inserted. If row 7 exists, all its columns are
	 * overwritten and no insert happens.
	 */
	public void salvar(Contasre Contasre){
		ContentValues valores = gerarContentValeuesContasre(Contasre);
		String condicao = COLUNA_REC_SEQU +" = ? ";
		String[] valoresParaSubstituir = {String.valueOf(Contasre.getRec_sequ())};

		int linhaAfetadas = dataBase.update(NOME_TABELA, valores,condicao, valoresParaSubstituir);
		if(linhaAfetadas <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * Both arguments are appended as raw SQL after WHERE and ORDER BY, and a blank string skips
	 * that clause; neither may be null because trim is called on it. For example, ("rec_clifor =
	 * 3", "") builds SELECT * FROM Contasre WHERE rec_clifor = 3.
	 */
	public List<Contasre> recuperarTodos(String clausulaWhere,String clausulaOrderby){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA;
		if (!clausulaWhere.trim().equals("")){
			queryReturnAll += " WHERE "+ clausulaWhere;
		}
		if (!clausulaOrderby.trim().equals("")){
			queryReturnAll += " ORDER BY "+ clausulaOrderby;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
		List<Contasre> contas = construirContasrePorCursor(cursor);
		return contas;
	}

	/**
	 * Takes the same optional WHERE text as recuperarTodos. count(*) always yields exactly one
	 * row, so reading column 0 after moveToFirst gives 0 for an empty table.
	 */
	public Integer contarRegistro(String clausulaWhere){
		String queryReturnAll = "SELECT count(*) FROM "+ NOME_TABELA;
		if (!clausulaWhere.trim().equals("")){
			queryReturnAll += " WHERE "+ clausulaWhere;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
		try{
			cursor.moveToFirst();
			return cursor.getInt(0);
		}finally{
			cursor.close();
		}
	}

	/**
	 * Returns at most one record, the one with the largest dig_alteracao, or an empty list when
	 * the table is empty.
	 */
	public List<Contasre> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA +" ORDER BY "+ COLUNA_DIG_ALTERACAO +" DESC LIMIT 1";
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Contasre> contas = construirContasrePorCursor(cursor);
		return contas;
	}

	/**
	 * The clause follows the table name after a single space, so the caller must include the WHERE
	 * keyword itself, as in "WHERE rec_clifor = 3"; a blank string deletes every row.
	 */
	public void deletarTodos(String clausulaDelete){
		String queryDeletar = "DELETE FROM "+ NOME_TABELA;
		if(!clausulaDelete.trim().equals("")){
			queryDeletar += " "+ clausulaDelete;
		}
		dataBase.execSQL(queryDeletar);
	}

	/**
	 * Only rec_sequ is read from the argument to choose the row to remove.
	 */
	public void deletar(Contasre Contasre){
		String condicao = COLUNA_REC_SEQU +" = ? ";
		String[] valoresParaSubstituir = {String.valueOf(Contasre.getRec_sequ())};
		dataBase.delete(NOME_TABELA, condicao, valoresParaSubstituir);
	}

	/**
	 * Unlike salvar, this never inserts, so a rec_sequ with no stored row leaves the table
	 * unchanged.
	 */
	public void editar(Contasre Contasre){
		ContentValues valores = gerarContentValeuesContasre(Contasre);
		String condicao = COLUNA_REC_SEQU +" = ? ";
		String[] valoresParaSubstituir = {String.valueOf(Contasre.getRec_sequ())};

		dataBase.update(NOME_TABELA, valores,condicao, valoresParaSubstituir);
	}

	/**
	 * Clearing instance along with closing means the next getInstance builds a new object instead
	 * of returning one whose database is closed.
	 */
	public void fecharConexao(){
		if((dataBase != null) &&(dataBase.isOpen())){
			dataBase.close();
		}
		instance = null;
	}


	/**
	 * Builds one record per row starting from the first and closes the cursor in finally, even if
	 * reading fails; a null or empty cursor yields an empty list.
	 */
	private List<Contasre>construirContasrePorCursor(Cursor cursor){
		List<Contasre> Contasres = new ArrayList<Contasre>();
		if(cursor != null){
			try{
				if(cursor.moveToFirst()){
					do{
						// Indexes are looked up by name, so the result does not depend on the
						// column order produced by SELECT *.
						int indexREC_SEQU = cursor.getColumnIndex(COLUNA_REC_SEQU);
						int indexFLA_FILIAL = cursor.getColumnIndex(COLUNA_FLA_FILIAL);
						int indexREC_ORDEM = cursor.getColumnIndex(COLUNA_REC_ORDEM);
						int indexREC_TOTPARC = cursor.getColumnIndex(COLUNA_REC_TOTPARC);
						int indexREC_CLIFOR = cursor.getColumnIndex(COLUNA_REC_CLIFOR);
						int indexREC_OBSERVACAO = cursor.getColumnIndex(COLUNA_REC_OBSERVACAO);
						int indexREC_DTLANCTO = cursor.getColumnIndex(COLUNA_REC_DTLANCTO);
						int indexREC_DTVENCTO = cursor.getColumnIndex(COLUNA_REC_DTVENCTO);
						int indexREC_VALOR = cursor.getColumnIndex(COLUNA_REC_VALOR);
						int indexREC_LIQUIDO = cursor.getColumnIndex(COLUNA_REC_LIQUIDO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int indexREC_OPCAO = cursor.getColumnIndex(COLUNA_REC_OPCAO);
						int indexREC_LETRA = cursor.getColumnIndex(COLUNA_REC_LETRA);

						int rec_sequ = cursor.getInt(indexREC_SEQU);
						int fla_filial = cursor.getInt(indexFLA_FILIAL);
						int rec_ordem = cursor.getInt(indexREC_ORDEM);
						int rec_totparc = cursor.getInt(indexREC_TOTPARC);
						int rec_clifor = cursor.getInt(indexREC_CLIFOR);
						String rec_observacao = cursor.getString(indexREC_OBSERVACAO);
						String rec_dtlancto = cursor.getString(indexREC_DTLANCTO);
						String rec_dtvencto = cursor.getString(indexREC_DTVENCTO);
						Double rec_valor = cursor.getDouble(indexREC_VALOR);
						Double rec_liquido = cursor.getDouble(indexREC_LIQUIDO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						String rec_opcao = cursor.getString(indexREC_OPCAO);
						String rec_letra = cursor.getString(indexREC_LETRA);

						Contasre contasre = new Contasre( rec_sequ,  fla_filial,  rec_ordem,  rec_totparc,  rec_clifor,  rec_observacao,  rec_dtlancto,  rec_dtvencto,  rec_valor,  rec_liquido,  dig_alteracao,  rec_opcao,  rec_letra);

						Contasres.add(contasre);
					}while(cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}

		}

		return Contasres;
	}

	/**
	 * Puts every field, including the key, into the map, so salvar can use the same values for
	 * both its update and its insert.
	 */
	private ContentValues gerarContentValeuesContasre(Contasre contasre){
		ContentValues values = new ContentValues();

		//Chave Primaria
		values.put(COLUNA_REC_SEQU, contasre.getRec_sequ());
		values.put(COLUNA_FLA_FILIAL, contasre.getFla_filial());
		values.put(COLUNA_REC_ORDEM, contasre.getRec_ordem());
		values.put(COLUNA_REC_TOTPARC, contasre.getRec_totparc());
		values.put(COLUNA_REC_CLIFOR, contasre.getRec_clifor());
		values.put(COLUNA_REC_OBSERVACAO, contasre.getRec_observacao());
		values.put(COLUNA_REC_DTLANCTO, contasre.getRec_dtlancto());
		values.put(COLUNA_REC_DTVENCTO, contasre.getRec_dtvencto());
		values.put(COLUNA_REC_VALOR, contasre.getRec_valor());
		values.put(COLUNA_REC_LIQUIDO, contasre.getRec_liquido());
		values.put(COLUNA_DIG_ALTERACAO, contasre.getDig_alteracao());
		values.put(COLUNA_REC_OPCAO, contasre.getRec_opcao());
		values.put(COLUNA_REC_LETRA, contasre.getRec_letra());
		return values;
	}
}
