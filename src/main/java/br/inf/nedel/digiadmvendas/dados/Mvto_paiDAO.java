/*
 * Keeps Mvto_pai records in one SQLite table keyed by pai_sequ, using a writable database that
 * PersistenceHelper supplies when the single cached instance is built. Writes turn an object into
 * ContentValues holding all fourteen columns. Reads run a SELECT and turn the cursor back into
 * objects one row at a time, so both helpers and the table script must keep the same column set.
 * Filters and orderings arrive as raw SQL text and are appended to the query unchanged.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Mvto_paiDAO {
	
	public static final String NOME_TABELA = "Mvto_pai";
	
	public static final String COLUNA_PAI_SEQU = "pai_sequ";
	public static final String COLUNA_PAI_FILIAL = "pai_filial";
	public static final String COLUNA_PAI_DOCUMENTO = "pai_documento";
	public static final String COLUNA_PAI_MODELO = "pai_modelo";
	public static final String COLUNA_PAI_SERIE = "pai_serie";
	public static final String COLUNA_PAI_TIPODOC = "pai_tipodoc";
	public static final String COLUNA_PAI_TPOPERACAO = "pai_tpoperacao";
	public static final String COLUNA_PAI_ENTSAI = "pai_entsai";
	public static final String COLUNA_PAI_OPCAO = "pai_opcao";
	public static final String COLUNA_PAI_CLIFOR = "pai_clifor";
	public static final String COLUNA_PAI_DTEMISSAO = "pai_dtemissao";
	public static final String COLUNA_PAI_TOTALDOC = "pai_totaldoc";
	public static final String COLUNA_PAI_CANCELADA = "pai_cancelada";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
		
	/**
	 * The type name double gives pai_totaldoc REAL affinity in SQLite, and the key is a table
	 * constraint over pai_sequ alone.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + NOME_TABELA
				+ "(" + COLUNA_PAI_SEQU + " INTEGER, "
				+ " " + COLUNA_PAI_FILIAL + " INTEGER, "
				+ " " + COLUNA_PAI_DOCUMENTO + " TEXT, "
				+ " " + COLUNA_PAI_MODELO + " TEXT, "
				+ " " + COLUNA_PAI_SERIE + " TEXT, "
				+ " " + COLUNA_PAI_TIPODOC + " TEXT, "
				+ " " + COLUNA_PAI_TPOPERACAO + " INTEGER, "
				+ " " + COLUNA_PAI_ENTSAI + " TEXT, "
				+ " " + COLUNA_PAI_OPCAO + " TEXT, "
				+ " " + COLUNA_PAI_CLIFOR + " INTEGER, "
				+ " " + COLUNA_PAI_DTEMISSAO + " TEXT, "
				+ " " + COLUNA_PAI_TOTALDOC + " double, "
				+ " " + COLUNA_PAI_CANCELADA + " INTEGER, "
				+ " " + COLUNA_DIG_ALTERACAO + " INTEGER, "
				+ " PRIMARY KEY( " + COLUNA_PAI_SEQU + " )"
				+ ")";
	
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;

	/**
	 * Lists all fourteen column names in the same order as the table script, for use as an
	 * explicit SELECT column list.
	 */
	public static final String CAMPOS_TABELA = " " + COLUNA_PAI_SEQU
			+ " ,  "	 + COLUNA_PAI_FILIAL
			+ " ,  "	 + COLUNA_PAI_DOCUMENTO
			+ " ,  "	 + COLUNA_PAI_MODELO
			+ " ,  "	 + COLUNA_PAI_SERIE
			+ " ,  "	 + COLUNA_PAI_TIPODOC
			+ " ,  "	 + COLUNA_PAI_TPOPERACAO
			+ " ,  "	 + COLUNA_PAI_ENTSAI
			+ " ,  "	 + COLUNA_PAI_OPCAO
			+ " ,  "	 + COLUNA_PAI_CLIFOR
			+ " ,  "	 + COLUNA_PAI_DTEMISSAO
			+ " ,  "	 + COLUNA_PAI_TOTALDOC
			+ " ,  "	 + COLUNA_PAI_CANCELADA
			+ " ,  "	 + COLUNA_DIG_ALTERACAO;

	/**
	 * Set once in the constructor and shared by every query and write until fecharConexao closes
	 * it.
	 */
	private SQLiteDatabase dataBase = null;
	
	private static Mvto_paiDAO instance;

	private Mvto_paiDAO(final Context context) {
		PersistenceHelper ph = PersistenceHelper.getInstance(context);
		this.dataBase = ph.getWritableDatabase();
	}

	/**
	 * Only the first call uses its context; later calls return the cached object whatever context
	 * they pass.
	 */
	public static Mvto_paiDAO getInstance(final Context context) {
		if (instance == null) {
			instance = new Mvto_paiDAO(context);
		}
		return instance;
	}

	/**
	 * Works as an upsert: it updates the row with a matching pai_sequ and inserts only when no row
	 * changed, so saving an object with pai_sequ 7 twice leaves one row that holds the second
	 * values.
	 */
	public void salvar(final Mvto_pai mvto_pai) {
		ContentValues valores = this.gerarContentValeuesMvto_pai(mvto_pai);
		String[] valoresParaSubstituir = {String.valueOf(mvto_pai.getPai_sequ())};

		if(dataBase.update(NOME_TABELA, valores, COLUNA_PAI_SEQU + " = ? ", valoresParaSubstituir) <= 0){
			this.dataBase.insert(NOME_TABELA, null, valores);
		}
	}	

	/**
	 * where and orderBy are raw SQL placed after WHERE and ORDER BY, and a blank string skips
	 * either one; trim on null throws. For example, "pai_filial = 1" and "pai_dtemissao" give
	 * SELECT * FROM Mvto_pai WHERE pai_filial = 1 ORDER BY pai_dtemissao.
	 */
	public List<Mvto_pai> recuperarTodos(final String where, final String orderBy){

		String queryReturnAll = "SELECT " + "*" + " FROM " + NOME_TABELA;
		
		if(!where.trim().equals("")){
			queryReturnAll += " WHERE " + where;
		}
		
		if(!orderBy.trim().equals("")){
			queryReturnAll += " ORDER BY " + orderBy; 
		}
		
		Cursor cursor = this.dataBase.rawQuery(queryReturnAll, null);
		List<Mvto_pai> mvto_pai = this.construirMvto_paiPorCursor(cursor);
		
        return mvto_pai;
	}
	
	/**
	 * where works as in recuperarTodos; count(*) always yields one row, so reading column 0 after
	 * moveToFirst is valid and gives 0 for an empty table.
	 */
	public Integer contarRegistro(final String where){

		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		
		if(!where.trim().equals("")){
			queryReturnAll += " WHERE " + where;		
		}
		
		Cursor cursor = this.dataBase.rawQuery(queryReturnAll, null);
		try{
			cursor.moveToFirst();
			
	        return cursor.getInt(0);
		}finally{
			cursor.close();
		}
	}
	
	/**
	 * Returns at most one element, the row with the highest dig_alteracao, or an empty list when
	 * the table is empty.
	 */
	public List<Mvto_pai> recuperarMaximo(){

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA+ " ORDER BY dig_alteracao DESC LIMIT 1";
		
		Cursor cursor = this.dataBase.rawQuery(queryReturnAll, null);
		List<Mvto_pai> mvto_pai = this.construirMvto_paiPorCursor(cursor);

		return mvto_pai;
	}
	
	/**
	 * Unlike recuperarTodos, no WHERE is added, so the caller writes it: "WHERE pai_cancelada = 1"
	 * gives DELETE FROM Mvto_pai WHERE pai_cancelada = 1, and a blank string deletes every row.
	 */
	public void deletarTodos(final  String clausula){
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		
		if(!clausula.trim().equals("")){
			queryDeletar += " " + clausula;
		}
		
		this.dataBase.execSQL(queryDeletar);
	}	
	
	public void deletar(final Mvto_pai mvto_pai) {
		String[] valoresParaSubstituir = {String.valueOf(mvto_pai.getPai_sequ())};
		this.dataBase.delete(NOME_TABELA, COLUNA_PAI_SEQU + " = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Only updates, so when no row has this pai_sequ nothing is written, while salvar would
	 * insert.
	 */
	public void editar(final Mvto_pai mvto_pai) {
		ContentValues valores = this.gerarContentValeuesMvto_pai(mvto_pai);
		String[] valoresParaSubstituir = {String.valueOf(mvto_pai.getPai_sequ())};
		
		this.dataBase.update(NOME_TABELA, valores, COLUNA_PAI_SEQU + " = ? ", valoresParaSubstituir);
	}	
	
	/**
	 * The handle belongs to the cached instance, so closing it also drops the instance and the next
	 * getInstance opens a new one.
	 */
	public void fecharConexao(){
		if(this.dataBase != null && this.dataBase.isOpen()){
			this.dataBase.close();
		}
		instance = null;
	}
	
	/**
	 * A null cursor or one with no rows yields an empty list, and the finally block closes the
	 * cursor in every case.
	 */
	private List<Mvto_pai> construirMvto_paiPorCursor(final Cursor cursor) {
		List<Mvto_pai> Mvto_pais = new ArrayList<Mvto_pai>();

		if (cursor != null) {
			try{
				if (cursor.moveToFirst()) {
					do{
						// Columns are found by name, so the order in which SELECT * returns them
						// does not matter.
						int indexPAI_SEQU = cursor.getColumnIndex(COLUNA_PAI_SEQU);
						int indexPAI_FILIAL = cursor.getColumnIndex(COLUNA_PAI_FILIAL);
						int indexPAI_DOCUMENTO = cursor.getColumnIndex(COLUNA_PAI_DOCUMENTO);
						int indexPAI_MODELO = cursor.getColumnIndex(COLUNA_PAI_MODELO);
						int indexPAI_SERIE = cursor.getColumnIndex(COLUNA_PAI_SERIE);
						int indexPAI_TIPODOC = cursor.getColumnIndex(COLUNA_PAI_TIPODOC);
						int indexPAI_TPOPERACAO = cursor.getColumnIndex(COLUNA_PAI_TPOPERACAO);
						int indexPAI_ENTSAI = cursor.getColumnIndex(COLUNA_PAI_ENTSAI);
						int indexPAI_OPCAO = cursor.getColumnIndex(COLUNA_PAI_OPCAO);
						int indexPAI_CLIFOR = cursor.getColumnIndex(COLUNA_PAI_CLIFOR);
						int indexPAI_DTEMISSAO = cursor.getColumnIndex(COLUNA_PAI_DTEMISSAO);
						int indexPAI_TOTALDOC = cursor.getColumnIndex(COLUNA_PAI_TOTALDOC);
						int indexPAI_CANCELADA = cursor.getColumnIndex(COLUNA_PAI_CANCELADA);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

						int pai_sequ = cursor.getInt(indexPAI_SEQU);
						int pai_filial = cursor.getInt(indexPAI_FILIAL);
						String pai_documento = cursor.getString(indexPAI_DOCUMENTO);
						String pai_modelo = cursor.getString(indexPAI_MODELO);
						String pai_serie = cursor.getString(indexPAI_SERIE);
						String pai_tipodoc = cursor.getString(indexPAI_TIPODOC);
						int pai_tpoperacao = cursor.getInt(indexPAI_TPOPERACAO);
						String pai_entsai = cursor.getString(indexPAI_ENTSAI);
						String pai_opcao = cursor.getString(indexPAI_OPCAO);
						int pai_clifor = cursor.getInt(indexPAI_CLIFOR);
						String pai_dtemissao = cursor.getString(indexPAI_DTEMISSAO);
						Double pai_totaldoc = cursor.getDouble(indexPAI_TOTALDOC);
						int pai_cancelada = cursor.getInt(indexPAI_CANCELADA);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
	
						Mvto_pai mvto_pai = new Mvto_pai(pai_sequ,  pai_filial,  pai_documento,  pai_modelo,  pai_serie,  pai_tipodoc,  pai_tpoperacao,  pai_entsai,  pai_opcao,  pai_clifor,  pai_dtemissao,  pai_totaldoc,  pai_cancelada,  dig_alteracao);
						Mvto_pais.add(mvto_pai);
					} while (cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}
		} 
		return Mvto_pais;
	}

	/**
	 * Includes the pai_sequ key, so an update rewrites the key with its current value and an
	 * insert stores the caller's key.
	 */
	private ContentValues gerarContentValeuesMvto_pai(final Mvto_pai mvto_pai){
		ContentValues values = new ContentValues();
		values.put(COLUNA_PAI_SEQU , mvto_pai.getPai_sequ());
		values.put(COLUNA_PAI_FILIAL , mvto_pai.getPai_filial());
		values.put(COLUNA_PAI_DOCUMENTO , mvto_pai.getPai_documento());
		values.put(COLUNA_PAI_MODELO , mvto_pai.getPai_modelo());
		values.put(COLUNA_PAI_SERIE , mvto_pai.getPai_serie());
		values.put(COLUNA_PAI_TIPODOC , mvto_pai.getPai_tipodoc());
		values.put(COLUNA_PAI_TPOPERACAO , mvto_pai.getPai_tpoperacao());
		values.put(COLUNA_PAI_ENTSAI , mvto_pai.getPai_entsai());
		values.put(COLUNA_PAI_OPCAO , mvto_pai.getPai_opcao());
		values.put(COLUNA_PAI_CLIFOR , mvto_pai.getPai_clifor());
		values.put(COLUNA_PAI_DTEMISSAO , mvto_pai.getPai_dtemissao());
		values.put(COLUNA_PAI_TOTALDOC , mvto_pai.getPai_totaldoc());
		values.put(COLUNA_PAI_CANCELADA , mvto_pai.getPai_cancelada());
		values.put(COLUNA_DIG_ALTERACAO , mvto_pai.getDig_alteracao());
		return values;
	}
}
