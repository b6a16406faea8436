/*
 * Keeps rec_sequ and dig_alteracao pairs in a two-column SQLite table, following the same pattern
 * as ContasreDAO. It keeps one lazily built shared instance over a writable database, and its
 * keyed writes and deletes match on rec_sequ. A private helper turns cursor rows into objects and
 * closes the cursor, and salvar inserts when its update matches nothing.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Contasre_exclusaoDAO {

	//#region Constantes da Tabela

	public static final String NOME_TABELA = "Contasre_exclusao";
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "+ NOME_TABELA;
	public static final String COLUNA_REC_SEQU = "rec_sequ";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	//#endregion

	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE "+ NOME_TABELA + "("
			+ COLUNA_REC_SEQU +" INTEGER, "
			+ " "+ COLUNA_DIG_ALTERACAO +" INTEGER, "
			+ " PRIMARY KEY( "+ COLUNA_REC_SEQU +" ))";

	/**
	 * Both column names, in creation order.
	 */
	public static final String CAMPOS_TABELA = " "+ COLUNA_REC_SEQU +" , "
			+ " "+ COLUNA_DIG_ALTERACAO ;


	/**
	 * Built lazily by getInstance and reset to null by fecharConexao.
	 */
	private static Contasre_exclusaoDAO instance;

	private SQLiteDatabase dataBase = null;

	private Contasre_exclusaoDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	public static Contasre_exclusaoDAO getInstance (Context context){
		if(instance == null){
			instance = new Contasre_exclusaoDAO(context);
		}
		return instance;
	}

	/**
	 * For example, saving (12, 5) when rec_sequ 12 exists overwrites that row's dig_alteracao with
	 * 5. Otherwise the update affects 0 rows and a new row is inserted.
	 */
	public void salvar(Contasre_exclusao contasre_exclusao){
		ContentValues valores = gerarContentValeuesContasre_exclusao(contasre_exclusao);
		String condicao = COLUNA_REC_SEQU +" = ? ";
		String[] valoresParaSubstituir = {String.valueOf(contasre_exclusao.getRec_sequ())};

		int linhaAfetadas = dataBase.update(NOME_TABELA, valores,condicao, valoresParaSubstituir);
		if(linhaAfetadas <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * The where and order text is appended verbatim after WHERE and ORDER BY, and blank strings
	 * omit those clauses; neither argument may be null, since trim is called on it.
	 */
	public List<Contasre_exclusao> recuperarTodos(String clausulaWhere,String clausulaOrderby){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA;
		if (!clausulaWhere.trim().equals("")){
			queryReturnAll += " WHERE "+ clausulaWhere;
		}
		if (!clausulaOrderby.trim().equals("")){
			queryReturnAll += " ORDER BY "+ clausulaOrderby;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll,null);
		List<Contasre_exclusao> contas = construirContasre_exclusaoPorCursor(cursor);
		return contas;
	}

	/**
	 * count(*) always returns one row, so an empty table or an unmatched filter gives 0.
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
	 * Returns at most one row, the one with the highest dig_alteracao, or an empty list for an
	 * empty table.
	 */
	public List<Contasre_exclusao> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA +" ORDER BY "+ COLUNA_DIG_ALTERACAO +" DESC LIMIT 1";
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Contasre_exclusao> contas = construirContasre_exclusaoPorCursor(cursor);
		return contas;
	}

	/**
	 * The clause is appended after one space, so it must start with WHERE itself; a blank string
	 * clears the table.
	 */
	public void deletarTodos(String clausulaDelete){
		String queryDeletar = "DELETE FROM "+ NOME_TABELA;
		if(!clausulaDelete.trim().equals("")){
			queryDeletar += " "+ clausulaDelete;
		}
		dataBase.execSQL(queryDeletar);
	}

	public void deletar(Contasre_exclusao contasre_exclusao){
		String condicao = COLUNA_REC_SEQU +" = ? ";
		String[] valoresParaSubstituir = {String.valueOf(contasre_exclusao.getRec_sequ())};
		dataBase.delete(NOME_TABELA, condicao, valoresParaSubstituir);
	}

	/**
	 * Only updates, so a rec_sequ with no stored row leaves the table unchanged.
	 */
	public void editar(Contasre_exclusao contasre_exclusao){
		ContentValues valores = gerarContentValeuesContasre_exclusao(contasre_exclusao);
		String condicao = COLUNA_REC_SEQU +" = ? ";
		String[] valoresParaSubstituir = {String.valueOf(contasre_exclusao.getRec_sequ())};

		dataBase.update(NOME_TABELA, valores,condicao, valoresParaSubstituir);
	}

	/**
	 * Resetting instance after closing makes the next getInstance open the database again.
	 */
	public void fecharConexao(){
		if((dataBase != null) &&(dataBase.isOpen())){
			dataBase.close();
		}
		instance = null;
	}


	/**
	 * Reads both columns by name from each row and closes the cursor in finally. It returns an
	 * empty list for a null or empty cursor.
	 */
	private List<Contasre_exclusao>construirContasre_exclusaoPorCursor(Cursor cursor){
		List<Contasre_exclusao> Contasre_exclusaos = new ArrayList<Contasre_exclusao>();
		if(cursor != null){
			try{
				if(cursor.moveToFirst()){
					do{
						int indexREC_SEQU = cursor.getColumnIndex(COLUNA_REC_SEQU);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

						int rec_sequ = cursor.getInt(indexREC_SEQU);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

						Contasre_exclusao contas = new Contasre_exclusao( rec_sequ,  dig_alteracao);

						Contasre_exclusaos.add(contas);
					}while(cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}

		}

		return Contasre_exclusaos;
	}

	private ContentValues gerarContentValeuesContasre_exclusao(Contasre_exclusao contas){
		ContentValues values = new ContentValues();

		values.put(COLUNA_REC_SEQU, contas.getRec_sequ());
		values.put(COLUNA_DIG_ALTERACAO, contas.getDig_alteracao());
		return values;
	}
}
